package app.config;

/**
 * One entry of AppConfig.entryList.
 */
public class AppEntry {
}
