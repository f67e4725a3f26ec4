package com.app.autocallrecorder;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;

/**
 * The app's Application, with the formatting helpers the recording screens call.
 */
public class AppApplication extends Application {

    /**
     * Minutes and seconds, with hours in front when there are any: 65000 ms gives "01:05".
     */
    public static String formatDuration(Context context, int millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    /**
     * Android's own size text, such as "1.50 kB".
     */
    public static String formatFileSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
