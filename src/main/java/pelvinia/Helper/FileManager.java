/*
 * Writes a Bitmap as a PNG into a Trust-Driver folder at the root of external storage and returns
 * a file Uri to it, or null if any step of the write throws.
 */
package pelvinia.Helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManager {

	public static Uri saveBitmap(Bitmap bitmap){

		File external = Environment.getExternalStorageDirectory();
		File home = new File(external.getAbsolutePath() + "/Trust-Driver");

		if(!home.exists())
		{
			home.mkdirs();
		}
		// The name is the current time to the second plus .png, so two saves within the same
		// second target one file and the later one overwrites it.
		String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		date = date.concat(".png");
		File file = new File(home, date);
		try(FileOutputStream ostream = new FileOutputStream(file)){
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, ostream);
			ostream.flush();
			Uri uri = Uri.fromFile(file);
			return uri;
		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

}
