/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): what is known of a file or folder. Nothing
 * here is ever trashed. */
package com.google.android.gms.drive;

public class Metadata {

    public final DriveId driveId;
    public final String title;
    public final String mimeType;

    public Metadata(DriveId driveId, String title, String mimeType) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isFolder() {
        return DriveFolder.MIME_TYPE.equals(mimeType);
    }

    public boolean isTrashed() {
        return false;
    }
}
