// Stand-in for the Flurry SDK: Flurry's server can't be reached here, so where the SDK would
// queue an event for it, this writes the event to the log when logging is enabled.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        log("init " + context.getPackageName() + " " + apiKey);
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, Collections.emptyMap());
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("event " + eventId + " " + new TreeMap<>(parameters));
    }

    public static void endTimedEvent(String eventId) {
        log("end " + eventId);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
