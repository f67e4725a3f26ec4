/* Stand-in for the Facebook Audience Network SDK (not served here): a banner is a plain view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context) {
        super(context);
    }
}
