package com.app.dashboardnew.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;

import common.core.app.base.BaseActivity;

import engine.app.ads.AdsRemovalDialog;
import engine.app.ads.PremiumManager;
import engine.app.analytics.AnalyticsLogger;

/**
 * End-of-playback page offering a replay card and two remove-ads cards.
 */
public class CallCompleteReplayActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // keep the screen on
        getWindow().addFlags(128);
        setContentView(R.layout.activity_replay_recording);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setTitle(getResources().getString(R.string.playback_recording));
        this.toolbar.setTitleTextColor(-1);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupCards();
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
        super.onBackPressed();
        finish();
    }

    public final void setupCards() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.iv_card_1);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.iv_card_3);
        RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.iv_card_6);
        // 0 is View.VISIBLE and 8 is View.GONE. GONE also frees the card's space in the layout.
        if (canShowRemoveAds()) {
            relativeLayout3.setVisibility(0);
        } else {
            relativeLayout3.setVisibility(8);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // -1 is RESULT_OK. It is set before finish so the caller receives it; any other
                // exit leaves the default RESULT_CANCELED.
                setResult(-1);
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_Replay");
                finish();
            }
        });
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_RemoveADs");
                PremiumManager.getInstance().openRemoveAds((Context) CallCompleteReplayActivity.this);
            }
        });
        // Logs the same event name as the card 6 listener, so analytics counts taps on both cards
        // together.
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_RemoveADs");
                new AdsRemovalDialog().show(true, CallCompleteReplayActivity.this);
            }
        });
        // The banner loads whether or not the remove-ads card is shown.
        showBannerAd((LinearLayout) findViewById(R.id.adsbanner));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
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
