/*
 * Shows the screen that appears once call playback has finished, with a replay card and two routes
 * to ad removal. The replay card marks the result as OK and closes, so the launching screen can
 * tell that a replay was asked for. One remove-ads card opens the PremiumManager flow and is shown
 * only when canShowRemoveAds allows it. The other card, which is always clickable, shows an
 * AdsRemovalDialog. Each card logs an analytics event before acting, and a banner ad is shown at
 * the bottom.
 */
package com.app.dashboardnew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;

import common.core.app.base.BaseActivity;

import engine.app.ads.AdsRemovalDialog;
import engine.app.ads.PremiumManager;
import engine.app.analytics.AnalyticsLogger;

public class CallCompleteReplayActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_replay_recording);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.playback_recording));
        this.toolbar.setTitleTextColor(Color.WHITE);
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
        RelativeLayout replayCard = findViewById(R.id.iv_card_1);
        RelativeLayout removeAdsDialogCard = findViewById(R.id.iv_card_3);
        // Only iv_card_6 is toggled by canShowRemoveAds; the dialog card iv_card_3 keeps whatever
        // visibility the layout gives it.
        RelativeLayout removeAdsCard = findViewById(R.id.iv_card_6);
        // GONE also frees the card's space in the layout.
        if (canShowRemoveAds()) {
            removeAdsCard.setVisibility(View.VISIBLE);
        } else {
            removeAdsCard.setVisibility(View.GONE);
        }
        replayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Set before finish so the caller receives it; any other exit leaves the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                // This event name is the only analytics record that a replay, rather than an
                // ad-removal option, was chosen.
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_Replay");
                finish();
            }
        });
        removeAdsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both ad-removal cards log the same event name, so analytics cannot tell which of
                // the two was tapped.
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_RemoveADs");
                // Opens the remove-ads flow directly, with this activity as the host.
                PremiumManager.getInstance().openRemoveAds(CallCompleteReplayActivity.this);
            }
        });
        removeAdsDialogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsLogger.logEvent(view.getContext(), "Recording_Fragments", "AN_Call_Player_Complete_RemoveADs");
                // Shows the dialog route to ad removal instead of the direct PremiumManager flow.
                new AdsRemovalDialog().show(true, CallCompleteReplayActivity.this);
            }
        });
        // Runs after the listeners are attached, so the banner is requested whether or not the
        // remove-ads card is visible.
        showBannerAd(findViewById(R.id.adsbanner));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes without setting a result, just as back does.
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
