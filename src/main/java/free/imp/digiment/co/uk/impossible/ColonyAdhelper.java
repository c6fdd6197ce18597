/*
 * Bridges native game code to AdColony rewarded video ads. init makes a static instance, then
 * onCreate registers it with native code through initJNI, configures AdColony and installs a
 * handler. Native code calls nativeShowAd, which posts to that handler so the ad is shown on the
 * handler's thread. AdColony availability callbacks update isAdLoaded and forward it to native
 * code through tellIfAdIsReady, and a successful reward callback forwards the amount through
 * reward. onPause and onResume pass the activity lifecycle on to AdColony.
 */
package free.imp.digiment.co.uk.impossible;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ColonyAdhelper implements 
    AdColonyAdListener,
    AdColonyV4VCListener,
    AdColonyAdAvailabilityListener {
    
    private static final String TAG = "RewardedVideoAd";

    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    /**
     * Single shared instance; it stays null until init runs, and nativeShowAd checks for that.
     */
    private static ColonyAdhelper me;  

    public static ColonyAdhelper getInstance() {
        return me;
    }

    public static void init(Cocos2dxActivity activity) {
        me = new ColonyAdhelper(activity);
    }

    AdColonyV4VCAd v4vc_ad;
    boolean isAdLoaded = false;
    String versionName = "";

    Cocos2dxActivity mActivity;

    public ColonyAdhelper(Cocos2dxActivity activity) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {

        // Native code gets only a weak reference, so it does not keep this helper alive.
        initJNI(new WeakReference<ColonyAdhelper>(this));

        RelativeLayout l = new RelativeLayout(mActivity);
        mActivity.addContentView(l, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        );

        AdColony.configure( mActivity, "version:1.0,store:google", APP_ID, ZONE_ID );

        AdColony.addV4VCListener( this );
        AdColony.addAdAvailabilityListener(this);

        // Reports that no ad is ready at start; native code learns otherwise only from
        // onAdColonyAdAvailabilityChange.
        tellIfAdIsReady(false);
        Log.e(TAG, "tell");

        // The handler is created with no Looper, so it posts to the thread that runs onCreate;
        // showAd throws if it is called before this line runs.
        mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                // isAdLoaded mirrors the last availability callback; when it is false the user
                // gets a toast instead of an ad.
                if (isAdLoaded) {
                    v4vc_ad = new AdColonyV4VCAd(ZONE_ID).withListener(ColonyAdhelper.this);
                    v4vc_ad.show();
                } else {
                    Toast.makeText(mActivity, "Loading..., check your internet connection, wait for a moment then try again",Toast.LENGTH_LONG).show();
                }
                super.handleMessage(msg);
            }
        };

    }

    Handler mHandler;

    public void showAd() {
        mHandler.sendEmptyMessage(0);
    }

    public void onPause() {
        /*
        * Please notify all instances of AdColonyAd, AdColonyVideoAd,
        * and AdColonyV4VCAd objects that the activity is pausing.
        */
        AdColony.pause();
    }

    public void onResume() {
        /*
        * Please notify all instances of AdColonyAd, AdColonyVideoAd,
        * and AdColonyV4VCAd objects that the activity is resuming.
        */
        AdColony.resume( mActivity );
    }

    private native void reward(int amount);
    private native void tellIfAdIsReady(boolean isReady);
    private native void initJNI(Object weakSelf);

    @Override
    public void onAdColonyV4VCReward( AdColonyV4VCReward v4vc_reward ) {
        // Only successful rewards reach native code; a failed view grants nothing.
        if ( v4vc_reward.success() ){
            reward( v4vc_reward.amount() );
            Log.e( TAG, "name = " + v4vc_reward.name() + ", amount = " + v4vc_reward.amount() );
        }
    }

    @Override
    public void onAdColonyAdStarted( AdColonyAd ad ) {
        Log.d( "AdColony", "onAdColonyAdStarted" );
    }

    @Override
    public void onAdColonyAdAttemptFinished( AdColonyAd ad ) {
        Log.d( "AdColony", "onAdColonyAdAttemptFinished" );
    }

    @Override
    public void onAdColonyAdAvailabilityChange( boolean avail, String zone_id ) {
        Log.e( TAG, zone_id );
        isAdLoaded = avail;
        tellIfAdIsReady( isAdLoaded );
        
        FlurryAgent.logEvent("CheckIfVideoAdIsAvailable"); 
        if (isAdLoaded) {
            FlurryAgent.logEvent("VideoAdAvailable"); 
        } else {
            FlurryAgent.logEvent("VideoAdNotAvailable"); 
        }
    }

    /**
     * Static entry point for native code. It does nothing until init has set the instance, but it
     * still needs onCreate to have run.
     */
    public static void nativeShowAd() {
        if (me != null) {
            me.showAd();
        }
    }
}
