/*
 * Tests three recording screens under Robolectric: AudioDetailPage shows a file's metadata,
 * AudioSavedActivity acts on a saved recording, and CallCompleteReplayActivity offers a remove-ads
 * purchase. Helper methods write zero-filled recordings into the app's recording folder and read
 * view texts. Another helper records every local broadcast sent under "custom-event-name" into the
 * shared events list. The premium flag lives in the PremiumManager singleton, so the @After method
 * resets it to unpaid, because the last test sets it to true.
 */
package com.app.dashboardnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core.util.StorageUtils;
import engine.app.ads.PremiumManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreensTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver that listen() registers; tests read it by index, so its order is the
     * order in which broadcasts arrive.
     */
    final List<Intent> events = new ArrayList<>();

    @After
    public void unpaid() {
        PremiumManager.getInstance().setPurchased(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a file of the given size, all zero bytes, into the directory StorageUtils returns,
     * replacing any file with that name.
     */
    File recording(String name, int bytes) throws Exception {
        File file = new File(StorageUtils.getRecordingDir(app), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Call this before the action that broadcasts, because a broadcast sent before registration is
     * not delivered to this receiver.
     */
    void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter("custom-event-name"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailPageShowsTheFile() throws Exception {
        File file = recording("Call_Rec_1.wav", 2048);
        // A fixed timestamp lets the expected creation text be formatted from the same
        // milliseconds.
        file.setLastModified(1700000000000L);
        // Tells the shadow media player that this file lasts 65000 ms; without this entry the
        // player cannot open the file, which the next test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(65000, 0));

        Activity page = Robolectric.buildActivity(AudioDetailPage.class,
                new Intent(app, AudioDetailPage.class).putExtra("key_file_path", file.getPath())).setup().get();
        assertEquals("Call_Rec_1.wav", text(page, R.id.audio_file_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd | HH:mm:ss").format(new Date(1700000000000L)), text(page, R.id.audio_creation_time));
        // 65000 ms is 65 s, shown in minutes and seconds as 01:05.
        assertEquals("01:05", text(page, R.id.audio_file_duration));
        // 2048 bytes, counted at 1000 bytes per kB with two decimals, gives 2.05 kB.
        assertEquals("2.05 kB", text(page, R.id.audio_file_size));
        assertEquals(file.getAbsolutePath(), text(page, R.id.audio_file_loca));
    }

    @Test
    public void aFileThePlayerCannotOpenLeavesTheLayoutTexts() throws Exception {
        // No media info is registered for this file, so the player cannot prepare it.
        File file = recording("Call_Rec_2.wav", 10);
        Activity page = Robolectric.buildActivity(AudioDetailPage.class,
                new Intent(app, AudioDetailPage.class).putExtra("key_file_path", file.getPath())).setup().get();
        // Even the name keeps the layout's placeholder, so the page fills in its texts only after
        // the player opens the file.
        assertEquals(page.getString(R.string.unknown), text(page, R.id.audio_file_name));
        assertEquals(page.getString(R.string.unknown), text(page, R.id.audio_file_duration));
    }

    @Test
    public void savedRecordingSavesDeletesAndOpens() throws Exception {
        listen();
        File file = recording("Call_Rec_3.wav", 100);
        Intent intent = new Intent(app, AudioSavedActivity.class).putExtra("key_file_path", file.getPath());

        // The controller is kept so this first instance can be destroyed before a second one is
        // built from the same intent.
        ActivityController<AudioSavedActivity> first = Robolectric.buildActivity(AudioSavedActivity.class, intent).setup();
        AudioSavedActivity saved = first.get();
        ImageView gif = saved.findViewById(R.id.img_gif);
        // Glide decodes the GIF off the main thread, so the loop sleeps and drains the main looper
        // until the drawable appears or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10000; !(gif.getDrawable() instanceof GifDrawable) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);

        saved.findViewById(R.id.iv_card_6).performClick();
        // Robolectric only records the started intent, so its fields can be inspected here.
        Intent player = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("audio/*", player.getType());
        // A content URI with a read grant lets the player app open the file.
        assertEquals("content", player.getData().getScheme());
        assertTrue((player.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        saved.findViewById(R.id.iv_card_1).performClick();
        idle();
        // The first broadcast is the save event; hasExtra only checks that the rename key is
        // present, whatever its value.
        assertEquals("page_recording_save", events.get(0).getStringExtra("listenerEvent"));
        assertTrue(events.get(0).hasExtra("rename_file"));
        assertTrue(saved.isFinishing());
        first.destroy();

        // The first instance finished after saving, so a new one is built to test deleting.
        saved = Robolectric.buildActivity(AudioSavedActivity.class, intent).setup().get();
        saved.findViewById(R.id.iv_card_3).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so the file must remain and the screen must stay open.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(file.exists());
        assertFalse(saved.isFinishing());

        saved.findViewById(R.id.iv_card_3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        // Deleting sends a final broadcast asking the list to refresh; reading the last element
        // avoids depending on how many events came before it.
        assertTrue(events.get(events.size() - 1).getBooleanExtra("listRefresh", false));
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFinishing());
    }

    @Test
    public void replayPageReplaysAndOffersRemoveAds() {
        // The purchase flag is false here, so the remove-ads card is visible.
        CallCompleteReplayActivity replay = Robolectric.buildActivity(CallCompleteReplayActivity.class).setup().get();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.iv_card_6).getVisibility());

        replay.findViewById(R.id.iv_card_6).performClick();
        // With no billing service in the test environment, the purchase fails with a toast and the
        // flag stays false.
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumManager.getInstance().isPurchased());

        replay.findViewById(R.id.iv_card_3).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting the offer also goes through billing, so the flag still stays false.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PremiumManager.getInstance().isPurchased());

        replay.findViewById(R.id.iv_card_1).performClick();
        // The replay card ends the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(replay).getResultCode());
        assertTrue(replay.isFinishing());

        // Once the purchase flag is set, a newly built instance hides the remove-ads card.
        PremiumManager.getInstance().setPurchased(true);
        replay = Robolectric.buildActivity(CallCompleteReplayActivity.class).setup().get();
        assertEquals(View.GONE, replay.findViewById(R.id.iv_card_6).getVisibility());
    }
}
