package pelvinia.ControllerNew.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The app's one link to RadioService: binds it and hands it the stream to play or pause.
 */
public class RadioManager {
    private static RadioManager instance;
    private final Context context;
    private RadioService service;

    private RadioManager(Context context) {
        this.context = context;
    }

    /**
     * The manager of this application.
     */
    public static RadioManager with(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new RadioManager(application);
        }
        return instance;
    }

    /**
     * Pauses while playing, else plays streamUrl. Does nothing until the service is bound.
     */
    public void playOrPause(String streamUrl) {
        if (service != null) {
            service.playOrPause(streamUrl);
        }
    }

    public void bind() {
        context.bindService(new Intent(context, RadioService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(connection);
        service = null;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };
}
