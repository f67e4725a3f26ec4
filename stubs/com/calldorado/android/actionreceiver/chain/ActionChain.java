/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's start-up, reported through the events
 * manager: started, then finished, or an error without the phone-state permission. */
package com.calldorado.android.actionreceiver.chain;

import android.Manifest;
import android.content.Context;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.Logger;
import com.calldorado.util.PermissionUtils;

public class ActionChain {

    public static void run(Context context, String caller) {
        Logger.debug("ActionChain", "run from " + caller);
        CalldoradoEventsManager events = CalldoradoEventsManager.getInstance();
        events.loadingStarted();
        if (PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            events.loadingFinished();
        } else {
            events.loadingError("Permission " + Manifest.permission.READ_PHONE_STATE + " not granted");
        }
    }
}
