package lib.ads.app.model;

/**
 * One ad unit of the app's ad settings (AppConfig's lists).
 */
public class AdUnit {
}
