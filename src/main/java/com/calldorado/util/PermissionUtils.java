/*
 * Permission helpers: addRelatedPermissions widens a request list with companion permissions, and
 * isPermissionGranted checks one permission, reporting everything as granted below Android M
 * except the call log, which is delegated to PhoneUtils. checkPermission and canDrawOverlays wrap
 * platform calls so that a failure yields a fixed answer instead of an exception.
 */
package com.calldorado.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.android.Logger;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    public static final String LOG_TAG = "Cb";

    /**
     * Mutates the given list in place. The three flags are read before any add, so permissions
     * added here never cause further additions. Only READ_CALL_LOG is checked for presence before
     * adding, so a list already holding READ_PHONE_STATE and CALL_PHONE ends with CALL_PHONE
     * twice.
     */
    public static void addRelatedPermissions(ArrayList<String> requestList) {
        boolean containsPhone = requestList.contains(Manifest.permission.READ_PHONE_STATE);
        boolean containsContacts = requestList.contains(Manifest.permission.WRITE_CONTACTS);
        boolean containsLocation = requestList.contains(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (containsPhone) {
            requestList.add(Manifest.permission.CALL_PHONE);

            // ANSWER_PHONE_CALLS exists only from API 26 (O), so it is skipped on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestList.add(Manifest.permission.ANSWER_PHONE_CALLS);
            }

            if (!requestList.contains(Manifest.permission.READ_CALL_LOG)) {
                requestList.add(Manifest.permission.READ_CALL_LOG);
            }

        }
        if (containsContacts) {
            requestList.add(Manifest.permission.READ_CONTACTS);
        }
        if (containsLocation) {
            requestList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }

    public static boolean canDrawOverlays(Context context) {
        // Before API 23 the overlay permission is granted at install time, so true is returned;
        // any exception from the settings check yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        try {
            return Settings.canDrawOverlays(context);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPermissionGranted(Context ctx, String permission) {
        // Below M, permissions are install-time, so every permission is reported granted except
        // READ_CALL_LOG, which goes through PhoneUtils.hasCallLogPermission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Manifest.permission.READ_CALL_LOG.equalsIgnoreCase(permission)) {
                return PhoneUtils.hasCallLogPermission(ctx);
            }
            return true;
        }

        if (checkPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {
            Logger.debug(LOG_TAG, "GRANTED " + permission);
            return true;
        } else {
            Logger.error(LOG_TAG, "DENIED " + permission);
        }

        return false;
    }

    public static int checkPermission(Context ctx, String permission) {
        int result;
        try {
            result = ContextCompat.checkSelfPermission(ctx, permission);
        } catch (NoClassDefFoundError e) {
            // Treated as granted when the compat library is unavailable
            result = PackageManager.PERMISSION_GRANTED;
        }
        return result;

    }
}
