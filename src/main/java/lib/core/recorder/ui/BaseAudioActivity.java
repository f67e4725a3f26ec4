package lib.core.recorder.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import common.core.app.base.BaseActivity;

import java.io.File;

/**
 * Base of the screens that handle one recording.
 */
public class BaseAudioActivity extends BaseActivity {

    /**
     * Opens the recording in the user's audio player, through this app's FileProvider.
     */
    public void openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("No audio player found");
        }
    }
}
