package ads.admob;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import lib.ads.types.AdType;
import lib.ads.listeners.AdEventListener;

/**
 * <p> Forwards Facebook banner ad events to the application listener </p>
 */
public class FacebookAdListener implements AdListener {
    /**
     * <p> Holds reference to the facebook adview </p>
     */
    public final AdView adView;

    /**
     * <p> Application listener facility </p>
     */
    public final AdEventListener listener;


    /**
     * <p> Constructor which accepts an instance {@code AdView} and
     * {@code AdEventListener} and initializes the object. An {@link Exception} will be thrown
     * when either the {@link AdView} or the {@link AdEventListener} <br>is passed with a null value.
     * </p>
     *
     * @param adView   An instance of initialized facebook adview
     * @param listener Instance of an AppListener object.
     */
    public FacebookAdListener(final AdView adView,
                              final AdEventListener listener) throws Exception {
        this.adView = adView;
        this.listener = listener;
        // Both references must be non-null or construction fails, so the callbacks below can use
        // them without further checks.
        if (adView == null || listener == null) {
            throw new Exception("AdView and AppAdsListener cannot be null ");
        }
    }

    /**
     * <p> Wraps the {@link AdView} in a vertical, centered {@link LinearLayout}
     * that matches the parent width and wraps its content height.
     * </p>
     *
     * @return holds reference to @link {@link LinearLayout}.
     */
    public final LinearLayout createContainer() {
        // Create a linear layout and return
        LinearLayout container = new LinearLayout(adView.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams param =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centering lets a banner narrower than the full-width container sit in the middle.
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(param);
        // A reload hands on the same adView, still held by the previous container.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.addView(adView);
        return container;
    }

    /**
     * Facebook Api callbacks
     *
     * @param ad reference to @link {@link Ad}
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Each load callback moves the same adView into a newly built container before handing it
        // to the listener.
        LinearLayout container = createContainer();
        listener.onAdLoaded(container);
    }

    /**
     * Clicks and impressions are not forwarded to the listener.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error message is passed on, tagged with the Facebook network type so the
        // listener can tell which network failed.
        listener.onAdError(AdType.ADS_FACEBOOK, adError.getErrorMessage());
    }
}
