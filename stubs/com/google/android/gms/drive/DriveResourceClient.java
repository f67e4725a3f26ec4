/* Stand-in for the Google Drive Android API (not served here), whose "My Drive" is a folder on
 * this machine (DriveResourceClient.localRoot): reads and changes files and folders, the folder
 * "drive" under the app's files folder being the root. Opened contents come back on the main looper. */
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveResourceClient {

    public final Context context;

    public DriveResourceClient(Context context) {
        this.context = context;
    }

    public static File localRoot(Context context) {
        return new File(context.getFilesDir(), "drive");
    }

    public File localFile(DriveId id) {
        return new File(localRoot(context), id.path);
    }

    public Metadata metadataOf(String path) {
        File file = new File(localRoot(context), path);
        String mimeType = file.isDirectory() ? DriveFolder.MIME_TYPE
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        return new Metadata(new DriveId(path), file.getName(), mimeType == null ? "application/octet-stream" : mimeType);
    }

    public Task<DriveFolder> getRootFolder() {
        localRoot(context).mkdirs();
        return Tasks.forResult(new DriveFolder(new DriveId("")));
    }

    public Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        String[] names = localFile(folder.getDriveId()).list();
        if (names == null) return Tasks.forException(new FileNotFoundException("No folder " + folder.getDriveId().path));
        List<Metadata> children = new ArrayList<>();
        String parent = folder.getDriveId().path;
        for (String name : names) {
            Metadata metadata = metadataOf(parent.isEmpty() ? name : parent + "/" + name);
            if (query.filter.matches(metadata)) children.add(metadata);
        }
        return Tasks.forResult(new MetadataBuffer(children));
    }

    public Task<Metadata> getMetadata(DriveResource resource) {
        if (!localFile(resource.getDriveId()).exists()) {
            return Tasks.forException(new FileNotFoundException("No file " + resource.getDriveId().path));
        }
        return Tasks.forResult(metadataOf(resource.getDriveId().path));
    }

    /**
     * The mode argument is ignored here and the file is always opened as a read stream, with
     * nothing returned, whereas the Drive API's openFile honours the mode and returns a task for a
     * listener token.
     */
    public void openFile(DriveFile file, int mode, final OpenFileCallback callback) {
        final File local = localFile(file.getDriveId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onContents(new DriveContents(new FileInputStream(local)));
                } catch (FileNotFoundException e) {
                    callback.onError(e);
                }
            }
        });
    }

    public Task<Void> discardContents(DriveContents contents) {
        try {
            contents.getInputStream().close();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete(DriveResource resource) {
        if (!localFile(resource.getDriveId()).delete()) {
            return Tasks.forException(new IOException("Unable to delete " + resource.getDriveId().path));
        }
        return Tasks.forResult(null);
    }
}
