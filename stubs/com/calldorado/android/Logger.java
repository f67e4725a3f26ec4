/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's log. */
package com.calldorado.android;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
