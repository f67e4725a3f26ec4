/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's facade. */
package com.calldorado;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.calldorado.permissions.services.InitService;
import com.calldorado.util.PermissionUtils;

public class Calldorado {

    public interface OverlayCallback {
        void onPermissionFeedback(boolean granted);
    }

    /**
     * Whether the permission that the given settings action grants is held.
     */
    public static boolean a(Context context, String settingsAction) {
        return Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settingsAction) && PermissionUtils.canDrawOverlays(context);
    }

    /**
     * Opens this app's overlay settings; once the user has left the activity for them and is back,
     * tells the callback whether overlay is now allowed. Allowed already, it says so at once.
     */
    public static void a(final Activity activity, final OverlayCallback callback) {
        if (PermissionUtils.canDrawOverlays(activity)) {
            callback.onPermissionFeedback(true);
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            boolean left;

            @Override
            public void onActivityPaused(Activity paused) {
                if (paused == activity) left = true;
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity || !left) return;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                callback.onPermissionFeedback(PermissionUtils.canDrawOverlays(activity));
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Starts the SDK.
     */
    public static void b(Context context) {
        InitService.start(context, "com.calldorado.START");
    }
}
