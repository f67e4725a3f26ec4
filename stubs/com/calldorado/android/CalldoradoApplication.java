/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's state in this process. */
package com.calldorado.android;

import android.content.Context;

public class CalldoradoApplication {

    public static CalldoradoApplication instance;

    public final ClientConfig config;

    public CalldoradoApplication(Context context) {
        config = new ClientConfig(context.getApplicationContext());
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) instance = new CalldoradoApplication(context);
        return instance;
    }

    public ClientConfig getConfig() {
        return config;
    }
}
