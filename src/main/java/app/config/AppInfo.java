package app.config;

/**
 * One entry of AppConfig.infoList.
 */
public class AppInfo {
}
