/*
 * Checks the live screen against a score reply served from the Host data folder. The match key
 * stored in preferences selects the score path, the reply's fields land in the screen's views, and
 * the score line is saved back to preferences. The test then swaps the reply for an error page and
 * then for a later score. This shows that polling continues past a body that is not a score, and
 * that empty parts of a reply leave earlier values in place.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pelvinia.Host.image;
import static pelvinia.Host.text;

import android.os.Looper;
import android.view.View;

import com.diolastric.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.Helper.SPreferences;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {
    /**
     * The data-folder path served for match key ind-vs-nep; open stores that same key before the
     * screen starts.
     */
    static final String SCORE = "cmc.sportskeeda.com/live-cricket-score/ind-vs-nep/ajax";
    @Rule
    public Host host = new Host();
    View live;

    /**
     * Builds a reply whose strip gives the first team 250/3 and the second 120/2. b1 is inserted
     * raw, so a test passes either a full batsman object or {} for none. The second bowler is
     * always empty.
     */
    static String score(String title, String info, String b1) {
        return "{\"short_title\":\"" + title + "\",\"series\":\"World Cup\",\"info\":\"" + info + "\","
                + "\"score_strip\":[{\"short_name\":\"IND\",\"score\":\"250/3\"},{\"short_name\":\"NEP\",\"score\":\"120/2\"}],"
                + "\"now_batting\":{\"b1\":" + b1 + ",\"b2\":{\"name\":\"K Malla\",\"stats\":{\"runs\":\"12\",\"balls\":\"9\","
                + "\"fours\":\"1\",\"sixes\":\"1\",\"strike_rate\":\"133.33\"}}},"
                + "\"now_bowling\":{\"b1\":{\"name\":\"J Bumrah\",\"stats\":{\"overs\":\"6\",\"maiden_overs\":\"1\",\"runs\":\"24\","
                + "\"wickets\":\"2\",\"economy\":\"4.00\"}},\"b2\":{}}}";
    }

    void open() throws InterruptedException {
        SPreferences.getinstance().setUsername(RuntimeEnvironment.getApplication(), "ind-vs-nep");
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        live = home.getSupportFragmentManager().getFragments().get(0).getView();
        // The title stays empty until the first reply is shown, so its text marks the end of the
        // first poll.
        Host.idleUntil(() -> text(live, R.id.tv_title).length() > 0, 10000);
    }

    @Test
    public void showsTheStoredMatchSavesItsSummaryAndPollsAgainPastAnErrorPage() throws Exception {
        host.put(SCORE, score("IND vs NEP", "NEP need 131", "{\"name\":\"R Paudel\",\"stats\":{\"runs\":\"64\","
                + "\"balls\":\"58\",\"fours\":\"7\",\"sixes\":\"2\",\"strike_rate\":\"110.34\"}}"));
        open();
        assertEquals("IND vs NEP", text(live, R.id.tv_title));
        assertEquals("World Cup", text(live, R.id.tv_series));
        assertEquals("NEP need 131", text(live, R.id.info));
        assertEquals(View.VISIBLE, live.findViewById(R.id.info).getVisibility());
        assertEquals("IND", text(live, R.id.tv_teama));
        assertEquals("120/2", text(live, R.id.tv_scoreb));
        // The first team gets its own flag drawable, while the second gets the noimge placeholder.
        assertEquals(R.drawable.team_ind, image(live, R.id.iv_teama));
        assertEquals(R.drawable.noimge, image(live, R.id.iv_teamb));
        assertEquals("R Paudel", text(live, R.id.Batsmana));
        assertEquals("64", text(live, R.id.tv_Ra));
        assertEquals("110.34", text(live, R.id.tv_sra));
        assertEquals("K Malla", text(live, R.id.Batsmanb));
        assertEquals("J Bumrah", text(live, R.id.BOWLERa));
        assertEquals("6", text(live, R.id.tv_ora));
        assertEquals("1", text(live, R.id.tv_ma));
        assertEquals("24", text(live, R.id.tv_ra));
        assertEquals("2", text(live, R.id.tv_wa));
        assertEquals("IND 250/3 vs  NEP 120/2",
                SPreferences.getinstance().getRememberMe(RuntimeEnvironment.getApplication()));

        host.put(SCORE, "Service Unavailable");
        // Advancing the clock 20 seconds triggers the next poll; the real-time wait then lets that
        // poll fetch the error page before the next reply is written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Host.idleUntil(() -> false, 2000);
        host.put(SCORE, score("IND vs NEP, later", "", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Host.idleUntil(() -> text(live, R.id.tv_title).endsWith("later"), 10000);
        assertEquals("IND vs NEP, later", text(live, R.id.tv_title));
        // An empty info hides its view, while a b1 of {} leaves the earlier batsman shown.
        assertEquals(View.GONE, live.findViewById(R.id.info).getVisibility());
        assertEquals("R Paudel", text(live, R.id.Batsmana));
    }
}
