package support.sdk.analytics;

import android.content.Context;
import android.util.Log;

/**
 * App events. No analytics service is reachable here, so an event is written to the log.
 */
public class Analytics {

    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }
}
