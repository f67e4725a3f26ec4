/*
 * Shows the screen that follows a finished recording, with cards to save, delete or open the file
 * named by the "key_file_path" extra. It talks to other screens through local broadcasts on the
 * action "custom-event-name". The save card sends the "page_recording_save" event together with
 * renamedFileName and closes. The delete card opens a confirmation dialog tagged
 * "page_player_delele", and deleteReceiver reacts to a broadcast that carries that event by
 * deleting the file. After a successful delete it sends a list-refresh broadcast and closes.
 * setupViews registers the receiver and onDestroy unregisters it.
 */
package com.app.dashboardnew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import com.app.autocallrecorder.R;

import lib.core.recorder.dialog.DialogHelper;
import lib.core.recorder.ui.BaseAudioActivity;

import java.io.File;

public class AudioSavedActivity extends BaseAudioActivity {
    /**
     * Assigned in setupViews from the intent extra; both the delete receiver and the open card act
     * on this same File.
     */
    public File file;
    public String renamedFileName;
    public Toolbar toolbar;
    /**
     * Listens on the same action this activity broadcasts on, so it also hears its own save and
     * refresh intents and must filter by event.
     */
    public BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String listenerEvent = intent.getStringExtra("listenerEvent");
                System.out.println("PlayerActivity.onClick11.. " + listenerEvent);
                // Intents without a listenerEvent extra are ignored here, for example the
                // listRefresh intent sent by sendListRefresh.
                if (listenerEvent != null) {
                    if (listenerEvent.equals("page_player_delele")) {
                        // File.delete returns false when the file could not be removed. In that
                        // case there is no refresh, no toast, and the page stays open.
                        boolean delete = AudioSavedActivity.this.file.delete();
                        System.out.println("PlayerActivity.onClick " + AudioSavedActivity.this.file + "  " + delete);
                        if (delete) {
                            // The refresh is broadcast before finish so that list screens reload
                            // without the deleted file.
                            AudioSavedActivity.this.sendListRefresh(AudioSavedActivity.this, true);
                            Toast.makeText(AudioSavedActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            AudioSavedActivity.this.finish();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_save_audio_file);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.save_audio));
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in setupViews, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public final void setupViews() {
        if (getIntent() != null) {
            // The receiver is registered before the delete card can be tapped, so the
            // confirmation's broadcast cannot arrive unheard.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteReceiver, new IntentFilter("custom-event-name"));
            this.file = new File(getIntent().getStringExtra("key_file_path"));
            RelativeLayout saveCard = findViewById(R.id.iv_card_1);
            RelativeLayout deleteCard = findViewById(R.id.iv_card_3);
            RelativeLayout openCard = findViewById(R.id.iv_card_6);
            // Glide plays the raw GIF resource as an animation in img_gif.
            Glide.with(this).asGif().load(R.raw.animation_500_koleies7).into((ImageView) findViewById(R.id.img_gif));
            saveCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The save event goes out before finish; whichever screen listens on
                    // "custom-event-name" is what acts on it.
                    broadcastEvent(AudioSavedActivity.this, "page_recording_save", renamedFileName);
                    finish();
                }
            });
            deleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The last argument must match, character for character, the event string that
                    // deleteReceiver compares against.
                    DialogHelper.showConfirmDialog(AudioSavedActivity.this, "Delete Audio", "Are you sure want to delete?", "Yes", "page_player_delele");
                }
            });
            openCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Passes the current file to openFile, which this class inherits.
                    openFile(AudioSavedActivity.this, file);
                }
            });
            showBannerAd(findViewById(R.id.adsbanner));
        }
    }

    /**
     * Wraps an event name and a rename value in a local broadcast that only receivers inside this
     * app process can get.
     */
    public final void broadcastEvent(Context context, String listenerEvent, String renamedFileName) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", listenerEvent);
        intent.putExtra("rename_file", renamedFileName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends a Boolean "listRefresh" extra with no listenerEvent, so only receivers that check that
     * key respond to it.
     */
    public final void sendListRefresh(Context context, Boolean listRefresh) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listRefresh", listRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen without saving or deleting.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
