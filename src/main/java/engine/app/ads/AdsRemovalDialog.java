package engine.app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.autocallrecorder.R;

/**
 * Offers the remove-ads purchase.
 */
public class AdsRemovalDialog {

    public AlertDialog show(boolean cancelable, final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads_title)
                .setMessage(R.string.remove_ads_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.remove_ads_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PremiumManager.getInstance().openRemoveAds(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
