/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): what the file picker is opened with. */
package com.google.android.gms.drive;

public class OpenFileActivityOptions {

    /** The picked file's DriveId in the picker's result. */
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    public final DriveId activityStartFolder;

    public OpenFileActivityOptions(DriveId activityStartFolder) {
        this.activityStartFolder = activityStartFolder;
    }

    public static class Builder {
        public DriveId activityStartFolder;

        public Builder setActivityStartFolder(DriveId folder) {
            activityStartFolder = folder;
            return this;
        }

        public OpenFileActivityOptions build() {
            return new OpenFileActivityOptions(activityStartFolder);
        }
    }
}
