/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: view helpers. */
package com.calldorado.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;

public class UiUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * A flat text button.
     */
    public static void applyButtonStyle(Context context, Button button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
