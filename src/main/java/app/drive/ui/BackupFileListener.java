/*
 * Receives the result of the Drive file picker that BackupFolderListener opened in the backup
 * folder, and asks the activity to confirm downloading the chosen file.
 */
package app.drive.ui;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BackupFileListener implements OnCompleteListener<DriveId>
{

    public final BackupFolderListener folderListener;

    public BackupFileListener(BackupFolderListener folderListener)
    {
        this.folderListener = folderListener;
    }

    @Override
    public void onComplete(Task<DriveId> task)
    {
        if (task.isSuccessful() && task.getResult() != null)
        {
            folderListener.activity.confirmDownload(folderListener.activity,
                    task.getResult(),
                    folderListener.finishOnFailure);
        } else
        {
            // A failed or cancelled pick, or an empty result, closes the activity only when the
            // folder listener was built with finishOnFailure.
            if (folderListener.finishOnFailure)
            {
                folderListener.activity.finish();
            }
        }
    }

}
