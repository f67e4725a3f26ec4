/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): an opened file's contents. */
package com.google.android.gms.drive;

import java.io.InputStream;

public class DriveContents {

    public final InputStream inputStream;

    public DriveContents(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
