package common.core.ads;

/**
 * The app's ad engine, one per process.
 */
public class AdsEngine {

    public static AdsEngine instance;

    public static synchronized AdsEngine getInstance() {
        if (instance == null) instance = new AdsEngine();
        return instance;
    }
}
