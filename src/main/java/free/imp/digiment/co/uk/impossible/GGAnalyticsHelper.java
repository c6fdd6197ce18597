/*
 * Forwards analytics calls from native code to Flurry events and Google Analytics screen views.
 * The constructor registers the instance with native code and builds the static handler. The
 * static native* methods pack their arguments into messages for that handler, so the constructor
 * must run before any of them. Event parameters pass through static fields between the handler and
 * the logging methods.
 */
package free.imp.digiment.co.uk.impossible;

import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GGAnalyticsHelper {
    
    /**
     * Message codes read by the handler's switch; any other code is ignored.
     */
    private static final int SEND_TO_GGANALYTICS = 0;
    private static final int LOG_EVENT = 1;
    private static final int END_TIMED_EVENT = 2;
    
    //  params
    private static String mScreenName = "";
    private static String mEventId    = "";
    private static int    mLevel      = 0;
    /**
     * Sentinels: a level below 1 or a time below 0 means that value is left out of the event.
     */
    private static int    mTime       = -1;
    
    private Cocos2dxActivity mActivity;
    
    private static Handler mHandler;
    
    public GGAnalyticsHelper(Cocos2dxActivity context){
        mActivity = context;
        initJNI( new WeakReference<GGAnalyticsHelper>( this ) );
        // The native* methods only post a message that carries their values. The handler stores
        // them in the fields, then the Flurry and tracker calls run on this handler's thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch( msg.what ) {
                case SEND_TO_GGANALYTICS:{
                    mScreenName = (String) msg.obj;
                    send();
                }break;
                
                case LOG_EVENT:{
                    mEventId = (String) msg.obj;
                    mLevel   = msg.arg1;
                    mTime    = msg.arg2;
                    logEvent();
                }break;
                
                case END_TIMED_EVENT:{
                    mEventId = (String) msg.obj;
                    mLevel   = msg.arg1;
                    endTimedEvent();
                }break;
                
                default: break;
                }
            }
        };
    }
    
    /**
     * Builds the parameter map from the fields and resets them to their sentinels. For example,
     * nativeLogEvent("win", 3, -1) logs "win" with only level "3", while a time of 0 is still sent
     * as "0".
     */
    private void logEvent() {
        Map< String, String > articleParams = new HashMap<String, String>();
        if ( mLevel > 0 ) {
            articleParams.put( "level", "" + mLevel );
            mLevel = 0;
        }
        if ( mTime > -1 ) {
            articleParams.put( "time(s)", "" + mTime );
            mTime = -1;
        }
        FlurryAgent.logEvent( mEventId, articleParams );
    }
    
    private void send() {
        // Casts the application, so the app must run as AnalyticsApplication or this throws.
        Tracker tracker = ((AnalyticsApplication) mActivity.getApplication()).getDefaultTracker();
        tracker.setScreenName( mScreenName );
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    private void endTimedEvent() {
        FlurryAgent.endTimedEvent( mEventId );
    }
    
    @SuppressWarnings("unused")
    private static void nativeSend( String screenName ) {
        mHandler.obtainMessage( SEND_TO_GGANALYTICS, screenName ).sendToTarget();
    }
    
    @SuppressWarnings("unused")
    private static void nativeLogEvent( String id, int level, int time ) {
        // The level and time travel as arg1 and arg2, and the id as obj.
        mHandler.obtainMessage( LOG_EVENT, level, time, id ).sendToTarget();
    }
    
    @SuppressWarnings("unused")
    private static void nativeEndTimedEvent( String id, int level ) {
        mHandler.obtainMessage( END_TIMED_EVENT, level, 0, id ).sendToTarget();
    }
    
    private native void initJNI( Object weakSelf );
}
