package lib.ads.types;

public enum AdType {
    ADS_ADMOB,
    FULL_OPEN_ADS_ADMOB,
    ADS_FACEBOOK
}
