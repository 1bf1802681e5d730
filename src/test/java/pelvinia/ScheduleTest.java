/*
 * Builds the home activity under Robolectric, opens the schedule tab and checks the list's
 * adapter: 48 rows numbered in order, the first row's date, team name and both flags, and a later
 * row that shows a stage name with the fallback image for both flags.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static pelvinia.Host.image;
import static pelvinia.Host.text;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.diolastric.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelvinia.ControllerNew.HomeNew;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    @Rule
    public Host host = new Host();

    @Test
    public void listsTheFortyEightMatchesOnceInOrderWithTheirFlags() {
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        home.findViewById(R.id.tab_schedule).performClick();
        // Takes the third fragment the manager holds as the schedule one, so a change in the order
        // the home screen adds its fragments makes this pick another.
        Fragment schedule = home.getSupportFragmentManager().getFragments().get(2);
        // Detaching and then reattaching with commitNow rebuilds the fragment's view at once, so
        // getView below returns the newly built one.
        home.getSupportFragmentManager().beginTransaction().detach(schedule).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(schedule).commitNow();
        RecyclerView list = schedule.getView().findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(48, adapter.getItemCount());
        // One holder of view type 0 serves every position; each bind overwrites its views, so each
        // check reads only the position bound last.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (int i = 0; i < 48; i++) {
            adapter.bindViewHolder(row, i);
            assertEquals("Match " + (i + 1) + " of 48", text(row.itemView, R.id.tv_number));
        }
        adapter.bindViewHolder(row, 0);
        assertEquals("Thursday, May 30", text(row.itemView, R.id.tv_date));
        assertEquals("England", text(row.itemView, R.id.tv_teama));
        assertEquals(R.drawable.team_eng, image(row.itemView, R.id.iv_teama));
        assertEquals(R.drawable.team_sa, image(row.itemView, R.id.iv_teamb));
        adapter.bindViewHolder(row, 45);
        assertEquals("Semi-Final", text(row.itemView, R.id.tv_teama));
        assertEquals(R.drawable.noimge, image(row.itemView, R.id.iv_teama));
        assertEquals(R.drawable.noimge, image(row.itemView, R.id.iv_teamb));
    }

}
