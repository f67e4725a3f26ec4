package com.app.engine;

import android.os.Bundle;

import com.app.autocallrecorder.R;

import ads.admob.AppOpenAdManager;
import common.core.app.base.BaseActivity;
import lib.ads.listeners.AdCallback;
import lib.ads.types.AdType;

/**
 * Shows the app-open ad at launch and closes once it is dismissed or can't be shown.
 */
public class TransLaunchFullAdsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppOpenAdManager.getInstance(this).showAd(this, getString(R.string.app_open_unit_id), new AdCallback() {
            @Override
            public void onAdError(AdType type, String message) {
                finish();
            }

            @Override
            public void onAdDismissed() {
                finish();
            }

            @Override
            public void onAdSuccess() {
            }
        });
    }
}
