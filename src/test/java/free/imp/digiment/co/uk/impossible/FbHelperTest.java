/*
 * Checks the Facebook helper's login, photo share, fan-page link and app-event paths by answering
 * the screens it starts through Robolectric's ShadowActivity. A login answer goes through the
 * activity's onActivityResult to the helper and then to CallbackManager, which picks success,
 * cancel or error. Each test either installs the Facebook app through Robolectric's package
 * manager or leaves it out.
 */
package free.imp.digiment.co.uk.impossible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Facebook, with the test playing the login and share screens that answer the activity. */
@RunWith(RobolectricTestRunner.class)
public class FbHelperTest {

    private ActivityController<AppActivity> controller;
    private ShadowActivity shadow;

    @Before
    public void launch() throws Exception {
        // FbHelper keeps the first activity for the whole process: let it take this test's one.
        Field me = FbHelper.class.getDeclaredField("me");
        me.setAccessible(true);
        me.set(null, null);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadow = shadowOf(controller.get());
    }

    /**
     * Registers a package under the Facebook app's name. ShareDialog.canShow only needs the
     * package to be found, while the fan-page test also varies the enabled flag.
     */
    private void installFacebookApp(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = ShareDialog.FACEBOOK_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = ShareDialog.FACEBOOK_APP;
        info.applicationInfo.enabled = enabled;
        shadowOf(controller.get().getPackageManager()).installPackage(info);
    }

    private void logInAndAnswer(int resultCode, Intent answer, String toast) {
        FbHelper.fbShareGame();
        // fbShareGame is expected to start the login screen for a result, asking for the
        // publish_actions permission.
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(List.of("publish_actions"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // receiveResult feeds the answer to the activity's onActivityResult under the login
        // request code.
        shadow.receiveResult(login, resultCode, answer);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginResultEndsInItsToast() {
        logInAndAnswer(Activity.RESULT_OK, new Intent(), "Login success! Thank you!");
        logInAndAnswer(Activity.RESULT_CANCELED, null, "Login Cancel");
        // CallbackManager checks the error extra before the result code, so this cancelled answer
        // counts as an error. An OK answer with an empty intent counts as a success, and a cancel
        // with no intent counts as a cancel.
        logInAndAnswer(Activity.RESULT_CANCELED,
            new Intent().putExtra(CallbackManager.ERROR_MESSAGE, "offline"),
            "Turn on your network connection to log in");
    }

    @Test
    public void sharesThePhotoOfTheTimeOnlyThroughTheFacebookApp() throws Exception {
        File file = File.createTempFile("time", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4-by-3 PNG on disk; the shared bitmap's height of 3 shows that the helper decoded
            // this file.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FbHelper.fbShareTime(file.getPath());
        // Without the Facebook app ShareDialog.canShow is false, so no share screen starts.
        assertNull(shadow.getNextStartedActivityForResult());

        installFacebookApp(true);
        FbHelper.fbShareTime(file.getPath());
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(ShareDialog.FACEBOOK_APP, share.intent.getPackage());
        List<Bitmap> photos = share.intent.getParcelableArrayListExtra(ShareDialog.EXTRA_PHOTOS);
        assertEquals(3, photos.get(0).getHeight());
        String caption = share.intent.getStringArrayListExtra(ShareDialog.EXTRA_CAPTIONS).get(0);
        assertTrue(caption.contains("Can you beat my time?"));
    }

    @Test
    public void fanPageOpensInTheFacebookAppOnlyWhenItIsEnabled() {
        // The web address is used both with no Facebook app and with a disabled one; only an
        // enabled app gets the app address.
        FbHelper.fbLinkToFanpage();
        assertEquals(FbHelper.FACEBOOK_URL, shadow.getNextStartedActivity().getDataString());

        installFacebookApp(false);
        FbHelper.fbLinkToFanpage();
        assertEquals(FbHelper.FACEBOOK_URL, shadow.getNextStartedActivity().getDataString());

        installFacebookApp(true);
        FbHelper.fbLinkToFanpage();
        assertEquals(FbHelper.FACEBOOK_URL_APP, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void fanPageWithNothingToOpenItOpensNothing() {
        // Robolectric then refuses intents that no activity resolves, so the test passes only if
        // the helper keeps that failure from escaping and records no started activity.
        shadowOf(controller.get().getApplication()).checkActivities(true);
        FbHelper.fbLinkToFanpage();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void pauseAndResumeReachAppEvents() {
        // Start-up already logged one activation, so the log is cleared to see just this pause and
        // resume.
        ShadowLog.reset();
        controller.pause().resume();
        String app = controller.get().getPackageName();
        assertEquals(List.of("deactivateApp " + app, "activateApp " + app),
            ColonyAdhelperTest.logs("AppEventsLogger"));
    }
}
