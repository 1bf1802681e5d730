/*
 * Loads the Shoutcast entries bundled as the raw JSON resource shoutcasts, parsing the whole
 * stream with Gson into a List in one call and then closing the reader.
 */
package pelvinia.ControllerNew.util;

import android.content.Context;
import android.content.res.Resources;

import com.diolastric.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class ShoutcastHelper {

  /**
   * Retrieve all the shout casts from the raw JSON resource
   */
  public static List<Shoutcast> retrieveShoutcasts(Context context) {
    Resources resources = context.getResources();
    InputStream inputStream = resources.openRawResource(R.raw.shoutcasts);
    InputStreamReader reader = new InputStreamReader(inputStream);

    Gson gson = new Gson();

    // The anonymous TypeToken subclass keeps the List<Shoutcast> element type that erasure would
    // drop, so Gson builds Shoutcast objects rather than generic maps.
    Type listOfShoutcasts = new TypeToken<List<Shoutcast>>(){}.getType();
    List<Shoutcast> shoutcasts = gson.fromJson(reader, listOfShoutcasts);
    // A failure to close is only logged, and the parsed list is returned regardless.
    try {
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return shoutcasts;
  }
}
