package lib.ads.request;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}
