/*
 * Checks four helpers on a Robolectric application: the station list read from the raw resource, a
 * bitmap saved to a file and decoded back, a preference read back through the singleton after it
 * is stored, and the app font applied through nested view groups. Each test builds its own inputs
 * and needs no running screen.
 */
package pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pelvinia.ControllerNew.util.Shoutcast;
import pelvinia.ControllerNew.util.ShoutcastHelper;
import pelvinia.Helper.FileManager;
import pelvinia.Helper.FontType;
import pelvinia.Helper.SPreferences;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Application application = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheStationListFromTheRawResource() {
        List<Shoutcast> stations = ShoutcastHelper.retrieveShoutcasts(application);
        // The raw resource holds two stations, and the first one's name and url are compared
        // verbatim.
        assertEquals(2, stations.size());
        assertEquals("Cricket Radio", stations.get(0).name);
        assertEquals("https://stream-host.example/live/cricket.mp3", stations.get(0).url);
    }

    @Test
    public void savesABitmapThatDecodesBack() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // One colour fills every pixel, so any pixel read back, here (2, 2), must equal it.
        bitmap.eraseColor(Color.RED);
        Uri saved = FileManager.saveBitmap(bitmap);
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(2, 2));
    }

    @Test
    public void keepsAPreferenceForANewInstance() {
        SPreferences.getinstance().setAppid(application, "https://stream-host.example/a.mp3");
        assertEquals("https://stream-host.example/a.mp3", SPreferences.getinstance().getAppid(application));
    }

    @Test
    public void setsTheAppFontOnTextViewsInNestedGroups() {
        LinearLayout root = new LinearLayout(application);
        FrameLayout nested = new FrameLayout(application);
        TextView text = new TextView(application);
        Button button = new Button(application);
        nested.addView(text);
        root.addView(nested);
        // The Button sits directly under root and the TextView one group down, so both direct and
        // nested children are covered; Button extends TextView, so it takes the font too.
        root.addView(button);
        FontType fontType = new FontType(application, root);
        assertSame(fontType.typeFace, text.getTypeface());
        assertSame(fontType.typeFace, button.getTypeface());
    }
}
