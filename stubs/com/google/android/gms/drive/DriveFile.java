/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): a file. */
package com.google.android.gms.drive;

public class DriveFile implements DriveResource {

    public static final int MODE_READ_ONLY = 268435456;

    public final DriveId driveId;

    public DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    @Override
    public DriveId getDriveId() {
        return driveId;
    }
}
