package app.audio.core;

import android.content.Context;

import app.core.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordingPaths {

    public final Context context;

    public RecordingPaths(Context context) {
        this.context = context;
    }

    /**
     * A new file in the recording folder, named with the recordings' prefix and the time.
     */
    public File getOutputFile() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(StorageUtils.getRecordingDir(context), StorageUtils.FILE_PREFIX + time + ".wav");
    }
}
