/*
 * Finishes the rate screen when run, unless the user already closed it.
 */
package com.garnevan.recovery.activities;

import com.garnevan.recovery.util.AnalyticsTracker;

class RateTimeoutTask implements Runnable {
    final RateActivity activity;

    RateTimeoutTask(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // RateCloseClickListener sets closed, so a later timeout neither logs nor finishes again.
        if(!activity.closed) {
            AnalyticsTracker.trackEvent(activity, "RATE ACTIVITY", "Timeout");

            activity.finishRate();
        }
    }
}
