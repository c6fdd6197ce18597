/*
 * Calls the analytics helper's engine entry points by name and checks what reaches the Google
 * Analytics tracker and Flurry through their log lines. Start-up output is cleared in setup, so
 * each test compares the full list of lines its own calls produce.
 */
package free.imp.digiment.co.uk.impossible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics, with the test calling the helper's entry points by reflection as the engine's JNI does,
 * several before the main thread's handler runs.
 */
@RunWith(RobolectricTestRunner.class)
public class GGAnalyticsHelperTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLog.reset();
    }

    /**
     * Invokes every declared method of that name as a static method with the given arguments,
     * opening private ones first; an overload whose parameters don't match would throw.
     */
    private static void callAsTheEngine(String name, Object... args) throws Exception {
        for (Method method : GGAnalyticsHelper.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(null, args);
            }
        }
    }

    @Test
    public void screenViewIsSentByTheAppsOneTracker() throws Exception {
        callAsTheEngine("nativeSend", "Menu");
        callAsTheEngine("nativeSend", "Game");
        assertEquals(List.of("hit YOUR_GA_TRACKING_ID screen=Menu {hitType=screenview}",
            "hit YOUR_GA_TRACKING_ID screen=Game {hitType=screenview}"), ColonyAdhelperTest.logs("GAv4"));
        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        // The application returns the same tracker on each call, so both screens went through one
        // tracker.
        assertSame(application.getDefaultTracker(), application.getDefaultTracker());
    }

    @Test
    public void eventCarriesLevelAndTimeOnlyWhenSetAndOnlyOnce() throws Exception {
        callAsTheEngine("nativeLogEvent", "LevelDone", 3, 42);
        callAsTheEngine("nativeLogEvent", "LevelDone", 0, -1);
        callAsTheEngine("nativeLogEvent", "Died", 2, -1);
        // Traced: level 3 with time 42 gives both parameters, level 0 with time -1 gives none, and
        // level 2 with time -1 gives only the level; each call logs exactly one event.
        assertEquals(List.of("event LevelDone {level=3, time(s)=42}", "event LevelDone {}",
            "event Died {level=2}"), ColonyAdhelperTest.logs("FlurryAgent"));
    }

    @Test
    public void timedEventIsEnded() throws Exception {
        callAsTheEngine("nativeEndTimedEvent", "Level", 1);
        callAsTheEngine("nativeLogEvent", "Next", 0, -1);
        // Ending a timed event logs just its name after the word end.
        assertEquals(List.of("end Level", "event Next {}"), ColonyAdhelperTest.logs("FlurryAgent"));
    }
}
