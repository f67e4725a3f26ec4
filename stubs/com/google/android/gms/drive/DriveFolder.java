/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): a folder. */
package com.google.android.gms.drive;

public class DriveFolder implements DriveResource {

    public static final String MIME_TYPE = "application/vnd.google-apps.folder";

    public final DriveId driveId;

    public DriveFolder(DriveId driveId) {
        this.driveId = driveId;
    }

    @Override
    public DriveId getDriveId() {
        return driveId;
    }
}
