// Stand-in for the AdColony SDK: it serves no ads. Availability and rewards come from the ad
// network, which is not here, so nothing calls the listeners on its own.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
    private static final String TAG = "AdColony";

    public static void configure(Activity activity, String options, String appId, String... zoneIds) {
    }

    /**
     * The listener is dropped here, while the real SDK keeps it to call later.
     */
    public static void addV4VCListener(AdColonyV4VCListener listener) {
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }

    public static void pause() {
        Log.d(TAG, "pause");
    }

    public static void resume(Activity activity) {
        Log.d(TAG, "resume " + activity.getLocalClassName());
    }
}
