/*
 * Handles the list of non-trashed folders in the Drive root that findBackupFolder queried. The
 * first folder with the expected title opens the picker inside it, and BackupFileListener takes
 * the picked file from there. The metadata buffer is released on both the found and the not-found
 * paths.
 */
package app.drive.ui;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Looks up the backup folder among the results and opens the file picker in it
 */
public class BackupFolderListener implements OnSuccessListener<MetadataBuffer>
{
    public final DriveBackupActivity activity;
    public final boolean finishOnFailure;

    public BackupFolderListener(DriveBackupActivity activity, boolean finishOnFailure)
    {
        this.activity = activity;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void onSuccess(MetadataBuffer metadatas)
    {
        // Clears the spinner that findBackupFolder showed before anything else, so it goes away
        // whether or not a folder matches.
        activity.hideLoading();


        for (Metadata metadata : metadatas)
        {
            // Needs an exact title match and a folder; the first match wins and the method returns
            // right after it.
            if (metadata.getTitle().equals("Auto Call Recorder Files") && metadata.isFolder())
            {
                activity.openFileById(metadata.getDriveId())
                        .addOnCompleteListener(activity, new BackupFileListener(this))
                        .addOnSuccessListener(activity, new OnSuccessListener<DriveId>()
                        {
                            // Does nothing, because BackupFileListener handles both the success
                            // and the failure of the pick.
                            @Override
                            public void onSuccess(DriveId driveId)
                            {
                                //No op
                            }
                        });
                // Frees the buffer once the match's DriveId has been taken; the picker works from
                // that id, not from the buffer.
                metadatas.release();
                return;
            }
        }

        metadatas.release();
        activity.showToast("No backup file found");
    }
}
