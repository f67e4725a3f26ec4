/*
 * Tests SelectFolderActivity under Robolectric by driving the folder dialog it shows. Confirming
 * must broadcast the selected folder through the local broadcast manager and finish the activity,
 * while cancelling must only finish it. Each test builds the activity, idles the main looper so
 * the dialog's views exist, then clicks a dialog button found by the chooser library's resource
 * id.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectFolderActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void choosingAFolderBroadcastsItsPath() {
        final List<Intent> chosen = new ArrayList<>();
        // Registered before the activity is built so no broadcast is missed; the filter matches
        // only the action "ACTION_SELECT_PATH".
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chosen.add(intent);
            }
        }, new IntentFilter("ACTION_SELECT_PATH"));

        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
        // Runs pending main-thread work so the dialog is shown and its text is set before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) activity.folderDialog.getDialog().findViewById(net.rdrei.android.dirchooser.R.id.txtvSelectedFolder)).getText().toString();
        // The dialog starts at the external storage root, so that path is what confirming should
        // send.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), shown);

        activity.folderDialog.getDialog().findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm).performClick();
        // Local broadcasts are delivered through the main looper, so idling is needed before the
        // received intents are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chosen.size());
        assertEquals(shown, chosen.get(0).getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishes() {
        SelectFolderActivity activity = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows the click, so finishing must happen synchronously in the cancel handler.
        activity.folderDialog.getDialog().findViewById(net.rdrei.android.dirchooser.R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
