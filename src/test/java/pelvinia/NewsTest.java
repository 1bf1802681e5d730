/*
 * Opens the news tab against a feed page written to the Host data folder and checks the cards that
 * get listed; a second test checks that an error page leaves no list at all.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pelvinia.Host.image;
import static pelvinia.Host.text;

import android.support.v7.widget.RecyclerView;

import com.diolastric.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelvinia.ControllerNew.HomeNew;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public Host host = new Host();

    @Test
    public void listsTheFeedsCardsWithPostNameAndPlaceholderFallbacks() throws Exception {
        // One card has a summary and an empty thumbnail, the other an empty summary and no
        // thumbnail, so both fallbacks are covered.
        host.put("login.sportskeeda.com/en/feed/page=1", "{\"cards\":["
                + "{\"summary\":\"Final tonight\",\"post_name\":\"final\",\"post_date\":\"2026-12-17\",\"thumbnail\":\"\"},"
                + "{\"summary\":\"\",\"post_name\":\"chase-begins\",\"post_date\":\"2026-12-18\"}]}");
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        home.findViewById(R.id.tab_news).performClick();
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        // A second view holder exists only once the reply has arrived, been parsed and had both
        // rows laid out.
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 10000);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Final tonight", text(first.itemView, R.id.tv_info));
        assertEquals("2026-12-17", text(first.itemView, R.id.date));
        assertEquals(R.drawable.noimge, image(first.itemView, R.id.iv_image));
        // The empty summary falls back to the post name, and both missing images show the noimge
        // placeholder.
        assertEquals("chase-begins", text(second.itemView, R.id.tv_info));
        assertEquals(R.drawable.noimge, image(second.itemView, R.id.iv_image));
    }

    @Test
    public void anErrorPageLeavesTheListEmpty() throws Exception {
        host.put("login.sportskeeda.com/en/feed/page=1", "Service Unavailable");
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        // There is no condition to wait on, so the loop runs its full two seconds before the
        // adapter is checked.
        Host.idleUntil(() -> false, 2000);
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        assertNull(list.getAdapter());
    }
}
