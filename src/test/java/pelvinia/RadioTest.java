/*
 * Taps the live screen's play button with a stream url stored in preferences. It checks the
 * statuses RadioService posts on EventBus and the MediaPlayers Robolectric creates. One tap plays,
 * a second pauses, and a stream that fails turns the button back to play. The test object
 * subscribes to EventBus for String events, so it records every status posted.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.diolastric.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.ControllerNew.player.PlaybackStatus;
import pelvinia.Helper.SPreferences;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    static final String STREAM = "https://stream-host.example/a.mp3";
    @Rule
    public Host host = new Host();
    public final List<String> statuses = new ArrayList<>();
    final List<MediaPlayer> players = new ArrayList<>();
    ImageButton trigger;

    @Subscribe
    public void onEvent(String status) {
        statuses.add(status);
    }

    @After
    public void unsubscribe() {
        // Unregistering after each test keeps the default EventBus from holding on to, and
        // feeding, a finished test.
        EventBus.getDefault().unregister(this);
    }

    void open(ShadowMediaPlayer.MediaInfo stream) {
        SPreferences.getinstance().setAppid(RuntimeEnvironment.getApplication(), STREAM);
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; each test
        // passes its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), stream);
        // The create listener collects each MediaPlayer the service builds, so players.get(0) is
        // the one made by the first tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        EventBus.getDefault().register(this);
        trigger = Robolectric.buildActivity(HomeNew.class).setup().get().findViewById(R.id.playTrigger);
    }

    int icon() {
        return shadowOf(trigger.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTapPlaysTheStoredStreamAndASecondPausesIt() throws Exception {
        // The stream lasts 600000 ms and takes 100 ms to prepare, which is why the test waits for
        // PLAYING.
        open(new ShadowMediaPlayer.MediaInfo(600000, 100));
        trigger.performClick();
        Host.idleUntil(() -> statuses.contains(PlaybackStatus.PLAYING), 5000);
        // No STOPPED comes first, because there was no earlier player to release.
        assertEquals(List.of(PlaybackStatus.LOADING, PlaybackStatus.PLAYING), statuses);
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.drawable.baseline_pause_black_36, icon());

        trigger.performClick();
        // Pausing posts its status at once inside the click, so no wait is needed before reading
        // the third status.
        assertEquals(PlaybackStatus.PAUSED, statuses.get(2));
        assertTrue(!players.get(0).isPlaying());
        assertEquals(R.drawable.baseline_play_arrow_black_36, icon());
    }

    @Test
    public void aStreamThatFailsTurnsTheIconBackToPlay() throws Exception {
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(600000, 100);
        // The error fires 500 ms into playback, after the icon already shows pause.
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_IO, 0);
        open(failing);
        trigger.performClick();
        assertEquals(R.drawable.baseline_pause_black_36, icon());
        Host.idleUntil(() -> statuses.contains(PlaybackStatus.ERROR), 5000);
        assertEquals(R.drawable.baseline_play_arrow_black_36, icon());
    }
}
