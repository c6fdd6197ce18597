/*
 * Drives the rewarded-video helper by calling its availability and reward listeners directly and
 * by calling the engine's show entry point, then reads the results from Robolectric's log and
 * toast records. The setup launches a new activity for each test, and its onCreate sets the
 * helper's singleton again.
 */
package free.imp.digiment.co.uk.impossible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jirbo.adcolony.AdColonyV4VCReward;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Rewarded video, with the test playing the ad network that calls the helper's listeners. */
@RunWith(RobolectricTestRunner.class)
public class ColonyAdhelperTest {

    private ActivityController<AppActivity> controller;
    private ColonyAdhelper helper;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        helper = ColonyAdhelper.getInstance();
        // Clearing the log after start-up keeps launch output out of the whole-list comparisons
        // below.
        ShadowLog.reset();
    }

    /**
     * Idles the main looper first so that work posted to the main thread has logged before the
     * records are read; the other helper tests reuse this method.
     */
    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void showAdAsTheEngineDoes() {
        ColonyAdhelper.nativeShowAd();
        // Runs whatever the show call posted to the main thread before the test checks toasts or
        // logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void availabilityIsKeptAndLoggedToFlurry() {
        helper.onAdColonyAdAvailabilityChange(true, "zone");
        assertTrue(helper.isAdLoaded);
        helper.onAdColonyAdAvailabilityChange(false, "zone");
        assertFalse(helper.isAdLoaded);

        // Each availability change is expected to log a check event followed by the available or
        // not-available event, in call order.
        assertEquals(logs("FlurryAgent"), List.of(
            "event CheckIfVideoAdIsAvailable {}", "event VideoAdAvailable {}",
            "event CheckIfVideoAdIsAvailable {}", "event VideoAdNotAvailable {}"));
    }

    @Test
    public void showsTheAdOnlyWhenOneIsAvailable() {
        // AdColony never reports availability by itself, so with nothing loaded the show call only
        // raises the loading toast.
        showAdAsTheEngineDoes();
        assertEquals("Loading..., check your internet connection, wait for a moment then try again",
            ShadowToast.getTextOfLatestToast());
        assertTrue(logs("AdColony").isEmpty());

        helper.onAdColonyAdAvailabilityChange(true, "zone");
        showAdAsTheEngineDoes();
        assertEquals(List.of("onAdColonyAdStarted", "onAdColonyAdAttemptFinished"), logs("AdColony"));
        // The count is still one, so the show made after availability raised no new toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void showingBeforeInitDoesNothing() throws Exception {
        Field me = ColonyAdhelper.class.getDeclaredField("me");
        me.setAccessible(true);
        // A null singleton stands for the helper before init, and the show call must then raise no
        // toast.
        me.set(null, null);

        showAdAsTheEngineDoes();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rewardsOnlyASuccessfulView() {
        helper.onAdColonyV4VCReward(new AdColonyV4VCReward(false, "coins", 5));
        // A failed view must log no name-and-amount line.
        assertFalse(logs("RewardedVideoAd").stream().anyMatch(msg -> msg.startsWith("name")));

        helper.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "coins", 5));
        assertTrue(logs("RewardedVideoAd").contains("name = coins, amount = 5"));
    }

    @Test
    public void pauseAndResumeReachAdColony() {
        controller.pause().resume();
        assertEquals(List.of("pause", "resume " + AppActivity.class.getName()), logs("AdColony"));
    }
}
