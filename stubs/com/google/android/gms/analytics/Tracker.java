// Stand-in for Google Analytics' tracker: the Analytics server can't be reached here, so where
// the SDK would dispatch a hit, this writes it to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", "hit " + trackingId + " screen=" + screenName + " " + new TreeMap<>(hit));
    }
}
