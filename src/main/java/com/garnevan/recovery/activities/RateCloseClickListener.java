/*
 * Logs the close tap, then finishes the rate screen.
 */
package com.garnevan.recovery.activities;

import android.view.View;

import com.garnevan.recovery.util.AnalyticsTracker;

class RateCloseClickListener implements View.OnClickListener {
    final RateActivity activity;

    RateCloseClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(activity, "RATE ACTIVITY", "Close");

        // Set before finishRate so that a later RateTimeoutTask run sees it and skips its own
        // finish.
        activity.closed = true;
        activity.finishRate();
    }
}
