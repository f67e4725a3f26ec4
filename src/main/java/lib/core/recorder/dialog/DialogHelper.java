package lib.core.recorder.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DialogHelper {

    /**
     * Yes sends the local "custom-event-name" broadcast with listenerEvent = eventTag; No only
     * closes the dialog.
     */
    public static AlertDialog showConfirmDialog(final Context context, String title, String message, String positive, final String eventTag) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("custom-event-name");
                        intent.putExtra("listenerEvent", eventTag);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                })
                .setNegativeButton("No", null)
                .create();
        dialog.show();
        return dialog;
    }
}
