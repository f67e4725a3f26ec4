package com.app.dashboardnew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import com.app.autocallrecorder.R;

import lib.core.recorder.dialog.DialogHelper;
import lib.core.recorder.ui.BaseAudioActivity;

import java.io.File;

/**
 * Offers save, delete and open actions for the recording named by the "key_file_path" extra.
 */
public class AudioSavedActivity extends BaseAudioActivity {
    public File file;
    public String renamedFileName;
    public Toolbar toolbar;
    /**
     * Every intent on "custom-event-name" reaches this receiver, including the ones this class
     * sends itself. Only a "page_player_delele" listenerEvent makes it act.
     */
    public BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String stringExtra = intent.getStringExtra("listenerEvent");
                System.out.println("PlayerActivity.onClick11.. " + stringExtra);
                if (stringExtra != null) {
                    // 65535 marks no match. The hash test is a quick filter, and equals confirms
                    // the match because different strings can share a hash.
                    char match = 65535;
                    // Must stay identical to the tag passed to showConfirmDialog by the delete
                    // card.
                    if (stringExtra.hashCode() == 595469857 && stringExtra.equals("page_player_delele")) {
                        match = 0;
                    }
                    if (match == 0) {
                        boolean delete = AudioSavedActivity.this.file.delete();
                        System.out.println("PlayerActivity.onClick " + AudioSavedActivity.this.file + "  " + delete);
                        // If the delete fails, the page stays open and shows no message.
                        if (delete) {
                            // The list refresh goes out before finish, so the list can update
                            // while this page closes.
                            AudioSavedActivity.this.sendListRefresh(AudioSavedActivity.this, (Boolean) true);
                            Toast.makeText(AudioSavedActivity.this, "Deleted Successfully", 0).show();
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
        // keep the screen on
        getWindow().addFlags(128);
        setContentView(R.layout.activity_save_audio_file);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle(getResources().getString(R.string.save_audio));
        this.toolbar.setTitleTextColor(-1);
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
        // Hands deleteReceiver back. This pairs with the call in setupViews that took it together
        // with the custom-event-name filter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public final void setupViews() {
        if (getIntent() != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteReceiver, new IntentFilter("custom-event-name"));
            // Same precondition as elsewhere: a missing "key_file_path" extra makes new File
            // throw.
            this.file = new File(getIntent().getStringExtra("key_file_path"));
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.iv_card_1);
            RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.iv_card_3);
            RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.iv_card_6);
            Glide.with(this).asGif().load(Integer.valueOf(R.raw.animation_500_koleies7)).into((ImageView) findViewById(R.id.img_gif));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    broadcastEvent(AudioSavedActivity.this, "page_recording_save", renamedFileName);
                    finish();
                }
            });
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DialogHelper.showConfirmDialog(AudioSavedActivity.this, "Delete Audio", "Are you sure want to delete?", "Yes", "page_player_delele");
                }
            });
            relativeLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openFile(AudioSavedActivity.this, file);
                }
            });
            showBannerAd((LinearLayout) findViewById(R.id.adsbanner));
        }
    }

    /**
     * deleteReceiver gets this intent too, but it ignores every listenerEvent except the delete
     * tag.
     */
    public final void broadcastEvent(Context context, String str, String str2) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", str);
        intent.putExtra("rename_file", str2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries no listenerEvent, so deleteReceiver skips it.
     */
    public final void sendListRefresh(Context context, Boolean bool) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listRefresh", bool);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
