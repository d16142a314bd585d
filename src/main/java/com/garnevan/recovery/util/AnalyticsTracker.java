/*
 * Sends one analytics event with the given category and action through the application's shared
 * tracker.
 */
package com.garnevan.recovery.util;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.garnevan.recovery.RecoveryApplication;

public class AnalyticsTracker {
    public static void trackEvent(Activity activity, String category, String action) {
        // The activity must belong to a RecoveryApplication, or this cast throws.
        RecoveryApplication application = (RecoveryApplication) activity.getApplication();
        application.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }
}
