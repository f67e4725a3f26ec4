package engine.app.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * Remove-ads purchase. Stand-in for the billing service, which can't be had here: nothing can be
 * bought, so it answers unpaid. Only a test's own call to setPurchased changes that.
 */
public class PremiumManager {

    public static PremiumManager instance;

    public boolean purchased;

    public static synchronized PremiumManager getInstance() {
        if (instance == null) instance = new PremiumManager();
        return instance;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Starts the remove-ads purchase; with no billing service it ends unpaid.
     */
    public void openRemoveAds(Context context) {
        Toast.makeText(context, "Billing is not available", Toast.LENGTH_SHORT).show();
    }
}
