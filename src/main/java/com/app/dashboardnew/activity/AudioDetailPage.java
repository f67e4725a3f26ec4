/*
 * Shows the details of one audio file, whose path arrives in the "key_file_path" intent extra.
 * onCreate opens the file with MediaPlayer only to read its duration, releases the player, and
 * builds a CallRecordInfo from the duration and the file's name, absolute path, size and
 * modification time. updateViews then copies those values into the layout's text views and shows
 * the banner ad. If the player cannot be created, audioInfo stays null and only the banner is
 * filled.
 */
package com.app.dashboardnew.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.AppApplication;
import com.app.autocallrecorder.R;

import common.core.app.base.BaseActivity;
import app.drive.record.CallRecordInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioDetailPage extends BaseActivity implements View.OnClickListener {
    public CallRecordInfo audioInfo;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake for as long as this page is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.audio_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.audio_file_detail_page));
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getIntent() != null) {
            File file = new File(getIntent().getStringExtra("key_file_path"));
            // MediaPlayer.create returns null when the file cannot be opened or prepared, which is
            // what the null check below catches.
            MediaPlayer player = MediaPlayer.create(this, Uri.fromFile(file));
            if (player != null) {
                // The duration in milliseconds is read first, and the player is then released
                // straight away because it is never used for playback; keeping it would hold
                // native media resources.
                int duration = player.getDuration();
                player.release();
                this.audioInfo = new CallRecordInfo();
                this.audioInfo.setFileName(file.getName());
                this.audioInfo.setFilePath(file.getAbsolutePath());
                // The duration is stored with setCallType, and updateViews reads it back with
                // getCallType to format it as a duration.
                this.audioInfo.setCallType(duration);
                this.audioInfo.setFileSize(file.length());
                this.audioInfo.setDate(file.lastModified());
            } else {
                // On this path audioInfo stays null, so updateViews leaves the text views as the
                // layout defines them.
                Log.e("", file.toString());
            }
        }
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public final void updateViews() {
        // The date pattern gives year-month-day, a pipe, then 24-hour time, using the device's
        // default time zone and locale.
        if (this.audioInfo != null) {
            ((TextView) findViewById(R.id.audio_file_name)).setText(this.audioInfo.getFileName());
            ((TextView) findViewById(R.id.audio_creation_time)).setText(new SimpleDateFormat("yyyy-MM-dd | HH:mm:ss").format(new Date(this.audioInfo.getDate())));
            ((TextView) findViewById(R.id.audio_file_duration)).setText(AppApplication.formatDuration(this, this.audioInfo.getCallType()));
            ((TextView) findViewById(R.id.audio_file_size)).setText(AppApplication.formatFileSize(this, this.audioInfo.getFileSize()));
            ((TextView) findViewById(R.id.audio_file_loca)).setText(this.audioInfo.getFilePath());
        }
        // Runs whether or not audioInfo was built, so the banner appears even for an unreadable
        // file.
        showBannerAd(findViewById(R.id.adsbanner));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this page, just as back does.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
