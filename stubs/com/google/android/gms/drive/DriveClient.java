/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): opens the file picker. The picker is Google's
 * own screen: its IntentSender starts nothing here, and its result (the picked DriveId under
 * OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID) comes back through onActivityResult. */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {

    public static final String ACTION_OPEN_FILE = "com.google.android.gms.drive.OPEN_FILE";
    public static final String EXTRA_START_FOLDER = "activity_start_folder";

    public final Context context;

    public DriveClient(Context context) {
        this.context = context;
    }

    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        Intent picker = new Intent(ACTION_OPEN_FILE).putExtra(EXTRA_START_FOLDER, options.activityStartFolder);
        return Tasks.forResult(PendingIntent.getActivity(context, 0, picker,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
    }
}
