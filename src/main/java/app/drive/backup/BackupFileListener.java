/*
 * Completes the file-picker step of a restore: a picked Drive item goes to the activity's download
 * confirmation, and a failed or empty pick finishes the activity only if the owning listener asked
 * for that.
 */
package app.drive.backup;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BackupFileListener implements OnCompleteListener<DriveId> {

    public final BackupListListener listener;

    public BackupFileListener(BackupListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<DriveId> task) {
        if (task.isSuccessful() && task.getResult()!=null) {
            DriveId driveId = task.getResult();
            listener.activity.confirmDownload(listener.activity,driveId, listener.finishOnFailure);
        } else if (listener.finishOnFailure) listener.activity.finish();
    }
}
