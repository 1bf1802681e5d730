package pelvinia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import pelvinia.ControllerNew.player.RadioService;
import stub.StandInServer;

/**
 * The host's part that Robolectric leaves to a test: the stand-in servers on a data folder of the
 * test's own, the radio service's binder for bindService, and the main looper run until replies
 * arrive.
 */
public class Host extends ExternalResource {
    File data;
    StandInServer server;

    @Override
    protected void before() throws Exception {
        data = Files.createTempDirectory("data").toFile();
        server = new StandInServer(data);
        server.start();
        bindRadioService();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes a file of the data folder: host/path, or users. */
    void put(String file, String body) throws IOException {
        File target = new File(data, file);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The text of the TextView id under view. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the ImageView id under view shows. */
    static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void bindRadioService() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, RadioService.class),
                Robolectric.setupService(RadioService.class).onBind(null));
    }

    /** Runs the main looper, its clock in step with real time, until done holds, millis at most. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
