/*
 * Connects native game code to the Facebook SDK for login, photo sharing and opening a fixed
 * Facebook page. One instance is held statically: create(activity) builds it and registers it with
 * native code, and the static fb* entry points used by native code reach it through create().
 * onCreate must run before anything else, because it initializes the SDK and the callback manager
 * shared by the login and share dialogs. The activity then forwards its results through
 * onActivityResult, and its resume and pause through onResume and onPause. A successful login is
 * reported back to native code through notifyLoginSuccess.
 */
package free.imp.digiment.co.uk.impossible;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FbHelper {
    
    public static final String FACEBOOK_URL = "http://facebook.com/examplestudio";
    public static final String FACEBOOK_URL_APP = "fb://page/000000000000000";
    
    private Cocos2dxActivity activity;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private static FbHelper me = null;
    /**
     * Returns the existing instance, or null if create(activity) has not run yet, in which case
     * the static fb* methods throw.
     */
    public static final FbHelper create() {
        return me;
    }

    /**
     * Later calls ignore their argument and return the first instance, so it stays bound to the
     * first activity.
     */
    public static final FbHelper create(Cocos2dxActivity _activity) {
        if (me == null) {
            me = new FbHelper(_activity);
        }
        return me;
    }

    private FbHelper(Cocos2dxActivity _activity){
        activity = _activity;
        initJNI( new WeakReference<>( this ) );
    }

    public static void fbShareTime( String fileName ) {
        create().shareTime( fileName );
    }

    public static void fbShareGame() {
        create().shareGame();
    }
    
    public static void fbLinkToFanpage() {
        create().getOpenFacebookIntent();
    }

    public void onCreate( final Bundle savedInstanceState ) {

        FacebookSdk.sdkInitialize( activity.getApplicationContext() );
        callbackManager = CallbackManager.Factory.create();

        // Login outcomes only produce toasts, except success, which also notifies native code.
        LoginManager.getInstance().registerCallback( callbackManager,
            new FacebookCallback< LoginResult >() {
                @Override
                public void onSuccess( LoginResult loginResult ) {
                    Log.d( "Success", "Login" );
                    Toast.makeText( activity, "Login success! Thank you!", Toast.LENGTH_LONG ).show();
                    notifyLoginSuccess();
                }

                @Override
                public void onCancel() {
                    Toast.makeText( activity, "Login Cancel", Toast.LENGTH_LONG ).show();
                }

                @Override
                public void onError( FacebookException exception ) {
                    Toast.makeText( activity, "Turn on your network connection to log in", Toast.LENGTH_LONG ).show();
                }
            } );

        shareDialog = new ShareDialog( activity );

        // Share outcomes are registered on the same callback manager, and their handlers do
        // nothing.
        shareDialog.registerCallback( callbackManager, new FacebookCallback< Sharer.Result >() {
            @Override
            public void onSuccess( Sharer.Result result ) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError( FacebookException error ) {

            }
        } );
    }

    public void onResume() {
        AppEventsLogger.activateApp( activity );
    }

    public void onPause() {
        AppEventsLogger.deactivateApp( activity );
    }

    public void onDestroy() {

    }

    /**
     * Needed so the login and share dialogs receive their results; this throws if onCreate has not
     * set callbackManager.
     */
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        callbackManager.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Only requests publish permission through a login; native code learns of success through the
     * login callback registered in onCreate.
     */
    private void shareGame() {
        LoginManager.getInstance().logInWithPublishPermissions( activity, Arrays.asList( "publish_actions" ) );
    }

    private void shareTime( String fileName ) {

        // When the photo share dialog cannot be shown, nothing happens and no message is given. A
        // file that cannot be decoded yields a null bitmap.
        if ( ShareDialog.canShow( SharePhotoContent.class ) ) {
            Bitmap image = BitmapFactory.decodeFile( fileName );
        
            SharePhoto photo = new SharePhoto.Builder()
                .setBitmap( image )
                .setCaption("I'm playing Impossible: A Game of lines.\nCan you beat my time?\n\nhttps://play.google.com/store/apps/details?id=com.example.game")
                .build();
            
            SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

            shareDialog.show( content );
        }

    }
   
    /**
     * Opens the page in the Facebook app when its package is installed and enabled, otherwise in a
     * browser through the web URL. A missing package or a missing handler only prints a stack
     * trace.
     */
    public void getOpenFacebookIntent() {
        PackageInfo info;
        Log.e("FB", "ok");
        try {
            info = activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }

        Intent facebookIntent;
        if (info != null && info.applicationInfo.enabled) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL_APP));
            Log.e("FB", "app");
        } else {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
            Log.e("FB", "url");
        }

        if (facebookIntent != null) {
            try {
                activity.startActivity(facebookIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    private native void initJNI( Object weakSelf );
    private native void notifyLoginSuccess();

}
