/*
 * Runs a foreground service whose ongoing notification has custom collapsed and expanded layouts,
 * with buttons that send action intents back to this same service. The startforeground action
 * builds the notification and keeps it in status. After that, each play action flips playtype,
 * mutes or restores the music stream, and redraws the play icon through updateNotificationBigView,
 * which reposts the stored notification. The stopforeground action removes the notification and
 * ends the process. On Android O and later the notification is tied to a channel that
 * createChannel registers when the notification is built.
 */
package pelvinia.ControllerNew.Other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RemoteViews;

import com.diolastric.R;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.Helper.SPreferences;

public class NotificationService extends Service {
    /**
     * Set only by showNotification and dereferenced by updateNotificationBigView, so a play action
     * needs the startforeground action to have been handled first in this process.
     */
    Notification status;


    private final String LOG_TAG = "NotificationService";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means callers can only start this service, not bind to it.
        return null;
    }


    /**
     * True means the music stream is at its restored level and the volume-down icon shows; false
     * means it was muted. It starts true, so the first play tap mutes.
     */
    boolean playtype=true;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers no intent
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        // Actions are compared exactly; the prev and next actions wired into the notification
        // match no branch and only return START_STICKY.
        if (intent.getAction().equals("com.diolastric.action.startforeground")) {

            showNotification();
        }

       else if (intent.getAction().equals("com.diolastric.action.play")) {
            // Toggles between muting and restoring the music stream
            if (playtype) {
                playtype=false;
                AudioManager audioManager = (AudioManager)
                        getSystemService(Context.AUDIO_SERVICE);
                // Index 0 with flags 0 mutes without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                // LocalBroadcastManager delivers this "otp" intent only to receivers registered
                // inside this process; the restore path below sends no broadcast.
                Intent intent1 = new Intent("otp");
                intent1.putExtra("message", "On");
                LocalBroadcastManager.getInstance(NotificationService.this).sendBroadcast(intent1);
                updateNotificationBigView();
            } else {
                playtype=true;
                AudioManager audioManager = (AudioManager)
                        getSystemService(Context.AUDIO_SERVICE);
                // Sets the fixed index 10, not a saved earlier level, and FLAG_SHOW_UI shows the
                // system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10,AudioManager.FLAG_SHOW_UI);
                updateNotificationBigView();


            }
        }


        else if (intent.getAction().equals("com.diolastric.action.stopforeground")) {
            // Removes the notification and leaves the foreground state; System.exit then ends the
            // whole process, so the return below is not reached on this path.
            stopForeground(true);
            stopSelf();
            System.exit(0);
        }
        return START_STICKY;
    }

    /**
     * Both layouts stay referenced by status, and later icon changes go through status.contentView
     * and status.bigContentView.
     */
    RemoteViews views;
    RemoteViews bigViews;

    /**
     * Builds both layouts, wires each button to a service PendingIntent, and posts the result as
     * foreground notification 101.
     */
    private void showNotification() {
        // Using RemoteViews to bind custom layouts into Notification
        views = new RemoteViews(getPackageName(),
                R.layout.status_bar);
        bigViews = new RemoteViews(getPackageName(),
                R.layout.status_bar_expanded);
        views.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
        views.setViewVisibility(R.id.status_bar_album_art, View.GONE);
        bigViews.setImageViewBitmap(R.id.status_bar_album_art,
                NotificationConstants.getDefaultAlbumArt(this,R.mipmap.ic_launcher));
        Intent notificationIntent = new Intent(this, HomeNew.class);
        notificationIntent.setAction("com.diolastric.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification body opens HomeNew in a fresh task, clearing any existing task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        // Bind the click events for the notification icons
        Intent s_prev = new Intent(this, NotificationService.class);
        s_prev.setAction("com.diolastric.action.prev");
        // The service PendingIntents all use request code 0 but differ by action, so Android keeps
        // them separate instead of reusing one.
        PendingIntent prev = PendingIntent.getService(this, 0, s_prev, 0);
        Intent s_play = new Intent(this, NotificationService.class);
        s_play.setAction("com.diolastric.action.play");
        PendingIntent play = PendingIntent.getService(this, 0, s_play, 0);
        Intent s_next = new Intent(this, NotificationService.class);
        s_next.setAction("com.diolastric.action.next");
        PendingIntent next = PendingIntent.getService(this, 0, s_next, 0);
        Intent s_stopforeground = new Intent(this, NotificationService.class);
        s_stopforeground.setAction("com.diolastric.action.stopforeground");
        PendingIntent stopforeground = PendingIntent.getService(this, 0, s_stopforeground, 0);
        views.setOnClickPendingIntent(R.id.status_bar_play, play);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, play);
        views.setOnClickPendingIntent(R.id.status_bar_next, next);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, next);
        views.setOnClickPendingIntent(R.id.status_bar_prev, prev);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, prev);
        views.setOnClickPendingIntent(R.id.status_bar_collapse,
                stopforeground);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse,
                stopforeground);
        views.setImageViewResource(R.id.status_bar_play,
              R.drawable.baseline_volume_down_black_48);
        bigViews.setImageViewResource(R.id.status_bar_play,
                R.drawable.baseline_volume_down_black_48);
        views.setTextViewText(R.id.status_bar_track_name, "Cric Blast Radio");
        bigViews.setTextViewText(R.id.status_bar_track_name, "Cric Blast Radio");
        // The empty-string concatenation turns a null stored value into the visible text null.
        views.setTextViewText(R.id.status_bar_artist_name, ""+SPreferences.getinstance().getRememberMe(NotificationService.this));
        bigViews.setTextViewText(R.id.status_bar_artist_name, ""+SPreferences.getinstance().getRememberMe(NotificationService.this));
        bigViews.setTextViewText(R.id.status_bar_album_name, "Cric Blast Radio");
        // Stays empty below Android O, where the compat builder ignores the channel ID.
        String NOTIFICATION_CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createChannel();
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(
                        this, NOTIFICATION_CHANNEL_ID);
        // The builder is given no content; the fields assigned directly afterwards supply the
        // layouts, icon, flags and click intent.
        status = notificationBuilder.build();
        status.contentView = views;
        status.bigContentView = bigViews;
        // Plain assignment replaces any flags the builder set and leaves only FLAG_ONGOING_EVENT,
        // so the user cannot swipe the notification away.
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.mipmap.ic_launcher;
        status.contentIntent = pendingIntent;
        // updateNotificationBigView reuses ID 101, so its repost replaces this notification
        // instead of adding a second one.
        startForeground(101, status);

    }

    private void updateNotificationBigView() {
        // Reads playtype after onStartCommand has already flipped it, so false shows the muted
        // icon.
        if (playtype)
        {
            status.bigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.baseline_volume_down_black_48);
            status.contentView.setImageViewResource(R.id.status_bar_play, R.drawable.baseline_volume_down_black_48);
        }
        else
        {
            status.bigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.baseline_volume_off_black_48);
            status.contentView.setImageViewResource(R.id.status_bar_play, R.drawable.baseline_volume_off_black_48);
        }
        // Editing the RemoteViews of a posted notification does not refresh it; reposting with the
        // same ID pushes the new icon to the status bar.
        startForeground(101, status);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Low importance posts the notification without sound.
        final int importance = NotificationManager.IMPORTANCE_LOW;

        String name = "snap map fake location ";

        @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel("snap map channel", name, importance);
        mChannel.enableLights(true);

        mChannel.setLightColor(Color.BLUE);
        // Without a NotificationManager the service stops itself but still returns the same ID
        // below.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }

        // Must equal the ID given to the NotificationChannel constructor above, because the
        // builder finds the channel by this string.
        String NOTIFICATION_CHANNEL_ID = "snap map channel";

        return NOTIFICATION_CHANNEL_ID;
    }


}
