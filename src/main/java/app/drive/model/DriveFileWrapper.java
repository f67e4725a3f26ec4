/*
 * Pairs a list item from BaseItem with a Drive API File model, stored as given and returned
 * unchanged by the getter.
 */
package app.drive.model;

import com.google.api.services.drive.model.File;

import app.common.model.BaseItem;

public class DriveFileWrapper extends BaseItem {
    public File file;

    public void setDriveFile(File file) {
        this.file = file;
    }

    public File getDriveFile() {
        return file;
    }
}
