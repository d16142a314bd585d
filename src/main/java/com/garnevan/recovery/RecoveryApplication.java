/*
 * Gives the whole app one analytics Tracker, made on first request; the method is synchronized so
 * two threads can never each create one.
 */
package com.garnevan.recovery;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class RecoveryApplication extends Application {
    private Tracker tracker;

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
