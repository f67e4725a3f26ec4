/*
 * Loads and shows one AdMob app-open ad at a time, keeping it in appOpenAd between load and show.
 * loadAd fetches only when no ad is held. showAd shows the held ad, or reports an error and starts
 * a silent load. After a dismissal the ad is cleared and reloaded silently, so one stays ready for
 * the next showAd.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import lib.ads.listeners.AdCallback;
import lib.ads.request.AdRequestFactory;
import lib.ads.types.AdType;

public class AppOpenAdManager {

    /**
     * Stays non-null while the ad is on screen, and this class clears it only on dismissal or a
     * failed show, so isAdAvailable is also true during display.
     */
    public AppOpenAd appOpenAd = null;
    public static AppOpenAdManager instance;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAdManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the same instance
     * and ignore their argument.
     */
    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager(context);
                }
            }
        }
        return instance;
    }

    public void showAd(Activity activity, String unitId, AdCallback callback) {

        // The empty test runs before trimming, so an id made only of spaces passes here and
        // becomes an empty string below.
        if (activity == null || unitId == null || unitId.equals("")) {
            callback.onAdError(AdType.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }

        String trimmedId = unitId.trim();

        if (isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            callback.onAdDismissed();
                            loadAd(activity, trimmedId, callback, false);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The spent ad is dropped so that the next load fetches a fresh one.
                            appOpenAd = null;
                            callback.onAdError(AdType.FULL_OPEN_ADS_ADMOB, adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    };
            appOpenAd.show(activity, fullScreenContentCallback);
            // Reported as soon as show is requested, so a later failure to show arrives as
            // onAdError after this success.
            callback.onAdSuccess();
        } else {
            // On this branch the message is the text "false".
            callback.onAdError(AdType.FULL_OPEN_ADS_ADMOB, String.valueOf(isAdAvailable()));
            loadAd(activity, trimmedId, callback, false);
        }
    }

    /**
     * When showOnWhenReady is false the load's outcome reaches no callback; showAd relies on that
     * for its background reloads.
     */
    public void loadAd(Activity activity, String unitId, AdCallback callback, boolean showOnWhenReady) {

        if (unitId == null || unitId.equals("")) {
            callback.onAdError(AdType.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }

        unitId = unitId.trim();

        // A held ad is never replaced; a second load is a no-op until the ad is dismissed or
        // fails to show.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Two loads started before either finishes both run, since appOpenAd stays
                        // null until a result arrives; whichever finishes last is kept.
                        appOpenAd = ad;
                        if (showOnWhenReady) {
                            callback.onAdSuccess();
                        }
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        if (showOnWhenReady)
                            callback.onAdError(AdType.FULL_OPEN_ADS_ADMOB, loadAdError.getMessage());
                    }
                };

        AdRequest request = AdRequestFactory.create();
        AppOpenAd.load(activity, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


}
