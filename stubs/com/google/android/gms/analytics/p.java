// Stand-in for the analytics client's event builder, which can't be had here: it builds the hit
// that AnalyticsTracker hands to Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Map<String, String> hit = new HashMap<>();

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
