package support.sdk.helper;

import android.app.Activity;

import common.core.app.util.Prefs;

public class AdHelper {

    public static final String PREF_PERMISSIONS_GRANTED = "PREF_PERMISSIONS_GRANTED";

    public final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPermissionsGranted(boolean granted) {
        Prefs.setBoolean(activity, PREF_PERMISSIONS_GRANTED, granted);
    }
}
