/*
 * Plays one network stream at a time for clients bound through LocalBinder, keeps its state in
 * status and announces each change as a PlaybackStatus string on the default EventBus. playOrPause
 * reads status to choose between pause, resume and a fresh play. play builds a new MediaPlayer and
 * prepares it asynchronously, and the MediaPlayer callbacks then move status to PLAYING, ERROR or
 * STOPPED. Every change goes through post, so status and the posted events stay in step.
 */
package pelvinia.ControllerNew.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * The mediaplayer service: plays a stream with MediaPlayer and posts each PlaybackStatus it
 * reaches on the default EventBus.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private String streamUrl;
    /**
     * Starting IDLE means the first playOrPause always falls through to play.
     */
    private String status = PlaybackStatus.IDLE;

    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Pauses while playing; resumes a paused stream of the same url; else plays url anew.
     */
    public void playOrPause(String url) {
        // A PAUSED status with a different url also starts over: a tap for url b while a is paused
        // releases a and loads b.
        if (status.equals(PlaybackStatus.PLAYING)) {
            player.pause();
            post(PlaybackStatus.PAUSED);
        } else if (status.equals(PlaybackStatus.PAUSED) && url.equals(streamUrl)) {
            player.start();
            post(PlaybackStatus.PLAYING);
        } else {
            play(url);
        }
    }

    private void play(String url) {
        // When a player existed, releasing it posts STOPPED, so a replay sends STOPPED and then
        // LOADING.
        release();
        streamUrl = url;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(url);
            post(PlaybackStatus.LOADING);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("RadioService", "Cannot play " + url, e);
            post(PlaybackStatus.ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        post(PlaybackStatus.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        post(PlaybackStatus.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        post(PlaybackStatus.STOPPED);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            post(PlaybackStatus.STOPPED);
        }
    }

    private void post(String playbackStatus) {
        // status is set before posting, so a subscriber that reacts by calling playOrPause already
        // sees the new state.
        status = playbackStatus;
        EventBus.getDefault().post(playbackStatus);
    }
}
