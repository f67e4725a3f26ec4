/*
 * Builds AdMob banner views sized to the screen width and starts their loading. loadBanner creates
 * an AdView, gives it the adaptive anchored size from getAdSize, attaches a BannerAdListener and
 * requests an ad. The view is not placed in any layout here; it reaches the caller through the
 * listener's onAdLoaded.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import lib.ads.listeners.AdEventListener;
import lib.ads.request.AdRequestFactory;
import lib.ads.types.AdType;

public class BannerAdManager {

    public static BannerAdManager instance;

    public BannerAdManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    public static BannerAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager(context);
                }
            }
        }
        return instance;
    }

    public final AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the pixel width to density-independent units and truncates: 1080 px at density
        // 2.75 gives 392.7, so 392 dp.
        int adWidth = (int) (widthPixels / density);
        // The height is chosen by the SDK for the current orientation, so a rotation needs a fresh
        // call to get a matching size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBanner(Activity activity, String unitId, AdEventListener listener) {

        // Unlike the app-open path, the id is not trimmed, so surrounding spaces are passed to the
        // AdView unchanged.
        if (unitId == null || unitId.equals("")) {
            listener.onAdError(AdType.ADS_ADMOB, "Banner Id null");
            return;
        }

        AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(getAdSize(activity));

        try {
            adView.setAdListener(new BannerAdListener(adView, listener));
        } catch (Exception e) {
            listener.onAdError(AdType.ADS_ADMOB, e.getMessage());
            e.printStackTrace();
        }
        adView.loadAd(AdRequestFactory.create());
    }

}
