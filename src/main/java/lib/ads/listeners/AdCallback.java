package lib.ads.listeners;

import lib.ads.types.AdType;

/**
 * Hears how a full-screen ad goes: shown, dismissed, or an error.
 */
public interface AdCallback {
    void onAdError(AdType type, String message);

    void onAdDismissed();

    void onAdSuccess();
}
