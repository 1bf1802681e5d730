/*
 * Checks the splash screen's start-up path: with responses served through the Host rule it must
 * sign in, store the channel and the live match in SPreferences, then start HomeNew and finish.
 * The @Before method serves a users line, a live channel and one live match. Each test replaces
 * entries before building its Splash to steer one outcome. A failure shows as no activity started
 * within the wait.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.ControllerNew.Welcome.Splash;
import pelvinia.Helper.SPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String CHANNEL = "stream-host.example/livechannel.php";
    static final String MATCHES = "stream-host.example/cric/api/getlivematch";
    @Rule
    public Host host = new Host();
    SPreferences preferences = SPreferences.getinstance();

    @Before
    public void serve() throws Exception {
        host.put("users", "user@mail.example <PASSWORD>\n");
        host.put(CHANNEL, "{\"status\":\"1\",\"livechannel\":\"https://stream-host.example/a.mp3\",\"channelname\":\"Radio A\"}");
        host.put(MATCHES, "{\"success\":[{\"name\":\"ind-vs-aus\",\"islive\":\"1\"}]}");
    }

    /**
     * Returns null when the splash starts nothing within millis, which the refusal checks depend
     * on; peeking first keeps the intent for getNextStartedActivity.
     */
    Intent start(Splash splash, long millis) throws InterruptedException {
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, millis);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signsInStoresTheChannelAndTheLiveMatchThenOpensHome() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = start(splash, 10000);
        assertEquals(HomeNew.class.getName(), next.getComponent().getClassName());
        // 36 characters fits a UUID in text form: 32 hex digits and 4 hyphens.
        assertEquals(36, preferences.getToken(splash).length());
        // getAppid holds the channel's stream address and getCatid its name, taken from
        // livechannel and channelname in the served reply.
        assertEquals("https://stream-host.example/a.mp3", preferences.getAppid(splash));
        assertEquals("Radio A", preferences.getCatid(splash));
        assertEquals("ind-vs-aus", preferences.getUsername(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noLiveMatchClearsTheStoredOneAndStillOpensHome() throws Exception {
        host.put(MATCHES, "{\"success\":[]}");
        // Only create() runs, and the old match is written before start idles the looper, so the
        // check below shows it was cleared.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        preferences.setUsername(splash, "old-match");
        Intent next = start(splash, 10000);
        assertEquals(HomeNew.class.getName(), next.getComponent().getClassName());
        assertEquals("", preferences.getUsername(splash));
    }

    @Test
    public void refusedSignInAChannelOffAirOrAnErrorPageStaysOnTheSplashScreen() throws Exception {
        host.put("users", "user@mail.example another\n");
        Splash refused = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(start(refused, 2000));
        assertEquals("", preferences.getToken(refused));

        host.put("users", "user@mail.example <PASSWORD>\n");
        // Sign-in is allowed again so that only the channel's status 0 blocks: the token is
        // stored, but the stream address stays empty and the splash does not finish.
        host.put(CHANNEL, "{\"status\":\"0\",\"livechannel\":\"\",\"channelname\":\"\"}");
        Splash offAir = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(start(offAir, 2000));
        assertEquals(36, preferences.getToken(offAir).length());
        assertEquals("", preferences.getAppid(offAir));
        assertTrue(!offAir.isFinishing());

        // A body that is not JSON must also leave the splash in place.
        host.put(CHANNEL, "Service Unavailable");
        assertNull(start(Robolectric.buildActivity(Splash.class).setup().get(), 2000));
    }
}
