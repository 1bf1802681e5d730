/*
 * Drives one full start of the app with real drawing. The local server and radio service come up
 * first, then the launcher activity opens, the activity it starts is opened in turn, and the home
 * screen is clicked through playback and two tabs. Each step is followed by Host.idleUntil so that
 * queued work can land before show captures the screen.
 */
package pelvinia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.diolastric.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import stub.StandInServer;

/**
 * The start (not a test): does the host's part and launches the app as Android would, against the
 * stand-in servers on stubs/data. Prints the texts of each screen and draws it to target/NAME.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        new StandInServer(new File("stubs/data")).start();
        Host.bindRadioService();
        // The device plays any stream it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 500));

        // The launch intent names whichever activity the manifest declares as launcher, so the
        // first screen is not fixed here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it; the splash gets up to 20000 ms to start it.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        Host.idleUntil(() -> ((TextView) home.findViewById(R.id.tv_title)).length() > 0, 20000);
        home.findViewById(R.id.playTrigger).performClick();
        // The condition is never true, so this only lets queued work run for the given time before
        // the screen is captured.
        Host.idleUntil(() -> false, 2000);
        show(home, "live");
        home.findViewById(R.id.tab_news).performClick();
        Host.idleUntil(() -> false, 3000);
        show(home, "news");
        home.findViewById(R.id.tab_schedule).performClick();
        Host.idleUntil(() -> false, 1000);
        show(home, "schedule");
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // A TextView with text is printed as a leaf; an empty one prints nothing, since a TextView
        // is never a ViewGroup.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
