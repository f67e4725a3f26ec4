/*
 * Opens a folder-picker dialog as soon as the activity is created, and exists only to return the
 * choice. A chosen folder is sent as a local broadcast with action "ACTION_SELECT_PATH" and the
 * path under the extra "path". Choosing or cancelling both dismiss the picker and finish the
 * activity.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;

import common.core.app.base.BaseActivity;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

public class SelectFolderActivity extends BaseActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {
    public DirectoryChooserFragment folderDialog;

    @Override
    public void onSelectDirectory(String selectedPath) {
        folderDialog.dismiss();
        Intent browseAction = new Intent("ACTION_SELECT_PATH");
        browseAction.putExtra("path", selectedPath);
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(browseAction);

        finish();
    }

    @Override
    public void onCancelChooser() {
        folderDialog.dismiss();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtity_select_directory);
        DirectoryChooserConfig.Builder builder = DirectoryChooserConfig.builder();
        builder.newDirectoryName("Call Recording");
        builder.allowReadOnlyDirectory(true);
        builder.allowNewDirectoryNameModification(true);
        // Configured to suggest a new folder named "Call Recording" whose name the user may edit,
        // and to allow read-only folders. The picker is made non-cancelable, so back and outside
        // touches do not close it; it ends only through selection or cancel.
        folderDialog = DirectoryChooserFragment.newInstance(builder.build());
        folderDialog.show(getFragmentManager(), null);
        folderDialog.setCancelable(false);


    }


}
