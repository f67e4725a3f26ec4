/*
 * Handles the list of non-trashed folders found under the Drive root. It looks for the backup
 * folder by exact title and folder flag, opens the file picker inside the first match, and hands
 * the pick to BackupFileListener, which shares this listener's activity and finishOnFailure
 * setting.
 */
package app.drive.backup;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

public class BackupListListener implements OnSuccessListener<MetadataBuffer> {
    public final boolean finishOnFailure;
    public final DriveBackupActivity activity;

    public BackupListListener(DriveBackupActivity activity, boolean finishOnFailure) {
        this.activity = activity;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void onSuccess(MetadataBuffer metadataBuffer) {
        activity.hideLoading();

        for (Metadata metadata : metadataBuffer) {
            if (metadata.getTitle().equals("Auto Call Recorder Files") && metadata.isFolder()) {
                activity.openFilePickerAt(metadata.getDriveId())
                        .addOnCompleteListener(activity, new BackupFileListener(this))
                        .addOnSuccessListener(activity, new OnSuccessListener<DriveId>() {
                            @Override
                            public void onSuccess(DriveId driveId) {
                            }
                        });
                // The buffer is released on both exit paths. When no folder matches, only a toast
                // is shown and finishOnFailure is not consulted, so the activity stays open.
                metadataBuffer.release();
                return;
            }
        }

        metadataBuffer.release();
        activity.showToast("No backup file found");
    }
}
