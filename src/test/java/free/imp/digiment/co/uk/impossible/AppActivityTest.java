/*
 * Launches the activity through Robolectric's full start-up and checks the traces each helper
 * leaves: the application type, the Flurry start-up log, both helper singletons and the last view
 * in the content frame.
 */
package free.imp.digiment.co.uk.impossible;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: the app launched as Android launches it, with its helpers set going. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsTheGameWithItsHelpers() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertTrue(activity.getApplication() instanceof AnalyticsApplication);
        // FlurryAgent writes its init line only while logging is enabled, so this also shows that
        // logging was switched on before init.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
            .anyMatch(log -> log.msg.endsWith(" YOUR_FLURRY_API_KEY")));
        assertNotNull(ColonyAdhelper.getInstance());
        assertNotNull(FbHelper.create());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof RelativeLayout);

        // Running the rest of the lifecycle makes the helpers' pause, stop and destroy paths run
        // as well.
        controller.pause().stop().destroy();
    }
}
