// Stand-in for the analytics client's tracker, which reports to a remote service that can't be had
// here: it writes each hit to the log instead, so a run shows every event.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public static final String TAG = "Analytics";

    public void send(Map<String, String> hit) {
        // Logs only category and action; the real Tracker sends hits remotely.
        Log.i(TAG, hit.get("category") + ": " + hit.get("action"));
    }
}
