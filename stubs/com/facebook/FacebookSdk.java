// Stand-in for the Facebook SDK: it keeps the application context that the share dialog asks.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * This gives null before sdkInitialize, while the real SDK throws when it has not been
     * initialized.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
