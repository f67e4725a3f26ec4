package engine.app.analytics;

import android.content.Context;

import support.sdk.analytics.Analytics;

public class AnalyticsLogger {

    public static void logEvent(Context context, String category, String event) {
        Analytics.logEvent(context, category + ": " + event);
    }
}
