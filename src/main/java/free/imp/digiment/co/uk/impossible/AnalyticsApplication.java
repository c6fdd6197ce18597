/*
 * Application subclass that turns on Flurry logging and starts the Flurry agent when the process
 * starts, and lazily builds one shared Google Analytics tracker on request.
 */
package free.imp.digiment.co.uk.impossible;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FlurryAgent.setLogEnabled( true );
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }

    private Tracker mTracker;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The tracker is built once on the first call and reused after that; synchronized so
        // concurrent first callers cannot create two trackers.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return mTracker;
    }
}
