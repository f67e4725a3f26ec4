package lib.ads.listeners;

import android.view.View;

import lib.ads.types.AdType;

/**
 * Hears how a banner load ends: the ad view to show, or the network and the error.
 */
public interface AdEventListener {
    void onAdLoaded(View adView);

    void onAdError(AdType type, String message);
}
