/*
 * Forwards AdMob banner events to an AdEventListener: a finished load hands over the AdView
 * itself, a failed load sends the numeric error code as text, and opened, left-application,
 * clicked and closed events are ignored.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import lib.ads.listeners.AdEventListener;
import lib.ads.types.AdType;

public class BannerAdListener extends AdListener {

    public final AdView adView;
    public final AdEventListener listener;

    public BannerAdListener(AdView adView, AdEventListener listener) throws Exception {
        this.adView = adView;
        this.listener = listener;

        // Although the fields are assigned first, the exception aborts construction, so no
        // instance with a null field is returned.
        if (this.adView == null || this.listener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded(adView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.onAdError(AdType.ADS_ADMOB, String.valueOf(errorCode));
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
