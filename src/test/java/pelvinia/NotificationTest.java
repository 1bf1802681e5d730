/*
 * Follows the notification that HomeNew starts. The test takes the intent the activity passed to
 * startService, runs NotificationService with it, and reads notification 101 through its rendered
 * content view. Play actions toggle the music stream volume between mute and a restored level,
 * with the icon following. The stop action removes the notification and ends the process with
 * status 0.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static pelvinia.Host.image;
import static pelvinia.Host.text;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.diolastric.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.security.Permission;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.ControllerNew.Other.NotificationService;
import pelvinia.Helper.SPreferences;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Rule
    public Host host = new Host();
    Application application = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    AudioManager audio = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Inflates the first active notification's RemoteViews, so its texts and icons can be read
     * like an ordinary view.
     */
    View shown() {
        return notifications.getActiveNotifications()[0].getNotification().contentView.apply(application, null);
    }

    int playIcon() {
        return image(shown(), R.id.status_bar_play);
    }

    @Test
    public void homeShowsTheOngoingScoreThatMutesRestoresAndStops() {
        // The score line stored here is what the notification shows as its second text.
        SPreferences.getinstance().setRememberMe(application, "IND 250/3 vs  AUS 120/2");
        HomeNew home = Robolectric.buildActivity(HomeNew.class).setup().get();
        // Robolectric records started services instead of running them, so the service is built
        // from the recorded intent.
        Intent start = shadowOf(home).getNextStartedService();
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start)
                .create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(101);
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("Cric Blast Radio", text(shown(), R.id.status_bar_track_name));
        assertEquals("IND 250/3 vs  AUS 120/2", text(shown(), R.id.status_bar_artist_name));
        assertEquals(R.drawable.baseline_volume_down_black_48, playIcon());
        assertEquals(HomeNew.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.withIntent(new Intent("com.diolastric.action.play")).startCommand(0, 2);
        // The first play action mutes: the volume drops to 0 and the icon switches to volume off.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.baseline_volume_off_black_48, playIcon());
        service.withIntent(new Intent("com.diolastric.action.play")).startCommand(0, 3);
        // The second restores the volume, to 10 here, and the volume-down icon returns.
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.baseline_volume_down_black_48, playIcon());

        // System.exit would end the test run: a security manager turns it into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allowing every other permission check keeps the later call that resets the security
            // manager to null from being refused.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            service.withIntent(new Intent("com.diolastric.action.stopforeground")).startCommand(0, 4);
            fail("the process should end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The notification is already gone when the exit exception is caught, so it was cancelled
        // before System.exit was called.
        assertNull(shadowOf(notifications).getNotification(101));
    }
}
