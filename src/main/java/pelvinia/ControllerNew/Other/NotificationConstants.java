package pelvinia.ControllerNew.Other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NotificationConstants {

    /**
     * The picture shown as the notification's album art: the bitmap of a drawable resource.
     */
    public static Bitmap getDefaultAlbumArt(Context context, int resource) {
        return BitmapFactory.decodeResource(context.getResources(), resource);
    }
}
