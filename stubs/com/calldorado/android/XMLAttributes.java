/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's colours. */
package com.calldorado.android;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;

public class XMLAttributes {

    public static XMLAttributes instance;

    public final Context context;

    public XMLAttributes(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        if (instance == null) instance = new XMLAttributes(context);
        return instance;
    }

    public int getButtonTextColor() {
        return ContextCompat.getColor(context, R.color.cdo_button_text);
    }
}
