package ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.activity.AudioDetailPage;
import com.app.engine.TransLaunchFullAdsActivity;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.config.AppConfig;
import lib.ads.listeners.AdCallback;
import lib.ads.listeners.AdEventListener;
import lib.ads.types.AdType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();
    View loaded;

    final AdEventListener bannerListener = new AdEventListener() {
        @Override
        public void onAdLoaded(View adView) {
            loaded = adView;
        }

        @Override
        public void onAdError(AdType type, String message) {
            heard.add(type + " " + message);
        }
    };

    final AdCallback adCallback = new AdCallback() {
        @Override
        public void onAdError(AdType type, String message) {
            heard.add(type + " " + message);
        }

        @Override
        public void onAdDismissed() {
            heard.add("dismissed");
        }

        @Override
        public void onAdSuccess() {
            heard.add("success");
        }
    };

    @Before
    public void noAdYet() {
        AppOpenAdManager.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScreenEndsWithTheBannerInItsContainer() throws Exception {
        File file = new File(app.getFilesDir(), "Call_Rec_1.wav");
        file.createNewFile();
        Activity page = Robolectric.buildActivity(AudioDetailPage.class,
                new Intent(app, AudioDetailPage.class).putExtra("key_file_path", file.getPath())).setup().get();
        idle();
        LinearLayout container = page.findViewById(R.id.adsbanner);
        assertEquals(1, container.getChildCount());
        assertEquals(page.getString(R.string.banner_unit_id), ((AdView) container.getChildAt(0)).adUnitId);
    }

    @Test
    public void bannerErrorsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager.getInstance(activity).loadBanner(activity, "", bannerListener);
        assertEquals("ADS_ADMOB Banner Id null", heard.get(0));
    }

    @Test
    public void launchAdShowsFromTheSecondLaunchOn() {
        Intent launch = new Intent(app, TransLaunchFullAdsActivity.class).putExtra("full_ads_type", "Launch").putExtra("from_splash", true);
        Activity first = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch).setup().get();
        assertTrue(first.isFinishing());
        idle();
        AppOpenAd ready = AppOpenAdManager.getInstance(app).appOpenAd;
        assertNotNull(ready);

        // shown, then dismissed: the screen closes and the next ad is loaded
        Activity second = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, launch).setup().get();
        idle();
        assertTrue(second.isFinishing());
        AppOpenAd next = AppOpenAdManager.getInstance(app).appOpenAd;
        assertNotNull(next);
        assertNotSame(ready, next);
    }

    @Test
    public void appOpenAdErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAdManager manager = AppOpenAdManager.getInstance(activity);
        manager.loadAd(activity, "", adCallback, true);
        manager.showAd(null, "unit", adCallback);
        manager.showAd(activity, " unit ", adCallback);
        assertEquals("FULL_OPEN_ADS_ADMOB Id null", heard.get(0));
        assertEquals("FULL_OPEN_ADS_ADMOB Id null", heard.get(1));
        assertEquals("FULL_OPEN_ADS_ADMOB false", heard.get(2));
        idle();
        assertEquals("unit", manager.appOpenAd.adUnitId);
        assertEquals(3, heard.size());

        AppOpenAd held = manager.appOpenAd;
        manager.loadAd(activity, "other", adCallback, true);
        idle();
        assertSame(held, manager.appOpenAd);

        manager.showAd(activity, "unit", adCallback);
        assertEquals("success", heard.get(3));
        idle();
        assertEquals("dismissed", heard.get(4));

        // an ad that fails to show is dropped, so the next load fetches a fresh one
        manager.appOpenAd = new AppOpenAd("spent") {
            @Override
            public void show(Activity on, FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(3, "Ad was already shown"));
            }
        };
        manager.showAd(activity, "unit", adCallback);
        assertEquals("FULL_OPEN_ADS_ADMOB Ad was already shown", heard.get(5));
        manager.loadAd(activity, "unit", adCallback, false);
        idle();
        assertEquals("unit", manager.appOpenAd.adUnitId);
    }

    @Test
    public void facebookBannerComesInACentredContainer() throws Exception {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(app);
        FacebookAdListener listener = new FacebookAdListener(adView, bannerListener);
        listener.onAdLoaded(adView);
        LinearLayout container = (LinearLayout) loaded;
        assertSame(adView, container.getChildAt(0));
        assertEquals(LinearLayout.VERTICAL, container.getOrientation());
        assertEquals(Gravity.CENTER, container.getGravity());

        // a refresh moves the banner into the new container
        listener.onAdLoaded(adView);
        assertSame(adView, ((LinearLayout) loaded).getChildAt(0));
        assertEquals(0, container.getChildCount());

        listener.onError(adView, new AdError(1001, "No fill"));
        assertEquals("ADS_FACEBOOK No fill", heard.get(0));
    }

    @Test
    public void threatChecksReadTheDevice() {
        assertFalse(AppConfig.isThreatA(app));
        assertFalse(AppConfig.isThreatB(app));
        assertFalse(AppConfig.isThreatC(app));
        assertFalse(AppConfig.isThreatD(app));
        assertTrue(AppConfig.isThreatE(app));
        assertTrue(AppConfig.isAnyThreatDetected(app));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertFalse(AppConfig.isThreatE(app));
        assertFalse(AppConfig.isAnyThreatDetected(app));

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        assertTrue(AppConfig.isThreatB(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppConfig.isThreatC(app));
    }
}
