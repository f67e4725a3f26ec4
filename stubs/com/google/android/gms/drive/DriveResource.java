/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): a file or a folder. */
package com.google.android.gms.drive;

public interface DriveResource {
    DriveId getDriveId();
}
