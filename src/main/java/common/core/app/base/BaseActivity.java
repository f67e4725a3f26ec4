package common.core.app.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;

import ads.admob.BannerAdManager;
import engine.app.ads.PremiumManager;
import lib.ads.listeners.AdEventListener;
import lib.ads.types.AdType;

/**
 * The app's one base activity: messages, runtime permissions, the loading dialog and the banner.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog loadingDialog;

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /**
     * The answer arrives in onRequestPermissionsResult under requestCode.
     */
    public void askPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Please wait...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public boolean canShowRemoveAds() {
        return !PremiumManager.getInstance().isPurchased();
    }

    /**
     * Loads the app's banner and puts it into the container once it has loaded.
     */
    public void showBannerAd(final LinearLayout container) {
        BannerAdManager.getInstance(this).loadBanner(this, getString(R.string.banner_unit_id), new AdEventListener() {
            @Override
            public void onAdLoaded(View adView) {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdError(AdType type, String message) {
            }
        });
    }
}
