package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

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
        Fragment schedule = home.getSupportFragmentManager().getFragments().get(2);
        home.getSupportFragmentManager().beginTransaction().detach(schedule).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(schedule).commitNow();
        RecyclerView list = schedule.getView().findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(48, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (int i = 0; i < 48; i++) {
            adapter.bindViewHolder(row, i);
            assertEquals("Match " + (i + 1) + " of 48", text(row, R.id.tv_number));
        }
        adapter.bindViewHolder(row, 0);
        assertEquals("Thursday, May 30", text(row, R.id.tv_date));
        assertEquals("England", text(row, R.id.tv_teama));
        assertEquals(R.drawable.team_eng, flag(row, R.id.iv_teama));
        assertEquals(R.drawable.team_sa, flag(row, R.id.iv_teamb));
        adapter.bindViewHolder(row, 45);
        assertEquals("Semi-Final", text(row, R.id.tv_teama));
        assertEquals(R.drawable.noimge, flag(row, R.id.iv_teama));
        assertEquals(R.drawable.noimge, flag(row, R.id.iv_teamb));
    }

    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    static int flag(RecyclerView.ViewHolder row, int id) {
        return shadowOf(((ImageView) row.itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
