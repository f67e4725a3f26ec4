/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: records permission answers in the SDK's config. */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CalldoradoPermissionHandler {

    /**
     * The permissions the SDK asks for itself; PermissionUtils.addRelatedPermissions adds the rest.
     */
    public static final String[] SDK_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Records each given result; given none, records the current grant of each SDK permission.
     */
    public static void handlePermissionResult(Context context, String[] permissions, int[] results, String caller) {
        Logger.debug("CalldoradoPermissionHandler", "results from " + caller);
        ClientConfig config = CalldoradoApplication.getInstance(context).getConfig();
        if (permissions.length > 0) {
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                config.setPermissionGranted(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
            return;
        }
        ArrayList<String> all = new ArrayList<>(Arrays.asList(SDK_PERMISSIONS));
        PermissionUtils.addRelatedPermissions(all);
        for (String permission : all) {
            config.setPermissionGranted(permission, PermissionUtils.isPermissionGranted(context, permission));
        }
    }
}
