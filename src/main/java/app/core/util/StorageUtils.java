package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Where recordings are kept and how their files are named.
 */
public class StorageUtils {

    /**
     * Call recordings; voice recordings take the secondary prefix.
     */
    public static final String FILE_PREFIX = "Call_Rec_";
    public static final String SECONDARY_FILE_PREFIX = "Voice_Rec_";
    public static final String RECORDING_FOLDER = "Call Recording";

    public static File getRecordingDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), RECORDING_FOLDER);
        dir.mkdirs();
        return dir;
    }

    /**
     * The picture at url, or null when there is none or it can't be loaded.
     */
    public static Bitmap loadBitmap(String url) {
        if (url == null) return null;
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
