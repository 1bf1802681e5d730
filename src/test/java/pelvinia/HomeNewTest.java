/*
 * Drives HomeNew through Robolectric. The first test checks that tab clicks switch screens by
 * hiding and showing the same three fragments. The second checks that recreating the activity
 * keeps those fragments. The Host rule binds RadioService for the live screen. The second test
 * also checks that the process survives a recreate but is killed once the finished activity is
 * destroyed.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;

import com.diolastric.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import pelvinia.ControllerNew.HomeNew;

@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {
    @Rule
    public Host host = new Host();

    @Test
    public void switchesScreensByShowingOneAndKeepsLiveAlive() {
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        List<Fragment> screens = home.getSupportFragmentManager().getFragments();
        assertEquals(3, screens.size());
        // The fragment manager lists the screens in the order they were added (live, news,
        // schedule), so indices 1 and 2 are news and schedule.
        assertTrue(screens.get(1).isHidden() && screens.get(2).isHidden());
        Fragment live = screens.get(0);
        assertFalse(live.isHidden());

        home.findViewById(R.id.tab_news).performClick();
        // commit only schedules the transaction; idling the main looper runs it before isHidden is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isHidden() && !screens.get(1).isHidden() && screens.get(2).isHidden());
        home.findViewById(R.id.tab_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isHidden() && screens.get(1).isHidden() && !screens.get(2).isHidden());
        home.findViewById(R.id.tab_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(live.isHidden());
        assertTrue(live.isResumed() && live.getView() != null);
        // The same three instances remain, which shows that the tabs show and hide screens rather
        // than replace them.
        assertEquals(screens, home.getSupportFragmentManager().getFragments());
    }

    @Test
    public void aRotationKeepsTheAppAndItsScreensClosingEndsIt() {
        ActivityController<HomeNew> controller = Robolectric.buildActivity(HomeNew.class).setup();
        // recreate simulates a configuration change, so onCreate takes the saved-state path and
        // finds the screens by tag.
        controller.recreate();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        List<Fragment> screens = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(3, screens.size());
        assertTrue(!screens.get(0).isHidden() && screens.get(0).getView() != null && screens.get(2).isHidden());

        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
