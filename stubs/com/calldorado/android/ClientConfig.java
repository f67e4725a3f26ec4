/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's settings, kept in the shared
 * preferences named PREFS. */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientConfig {

    public static final String PREFS = "calldorado_client_config";
    public static final long HOUR = 60 * 60 * 1000L;

    public final SharedPreferences preferences;

    public ClientConfig(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setServiceRunning(boolean running) {
        preferences.edit().putBoolean("service_running", running).apply();
    }

    /**
     * Records a permission's answer under "permission_" and its name.
     */
    public void setPermissionGranted(String permission, boolean granted) {
        preferences.edit().putBoolean("permission_" + permission, granted).apply();
    }

    public long getLastWeatherUpdate() {
        return preferences.getLong("weather_last_update", 0);
    }

    public void setLastWeatherUpdate(long time) {
        preferences.edit().putLong("weather_last_update", time).apply();
    }

    public long getWeatherUpdateInterval() {
        return preferences.getLong("weather_update_interval", HOUR);
    }

    public String getWeatherLocality() {
        return preferences.getString("weather_locality", null);
    }

    public void setWeatherLocality(String locality) {
        preferences.edit().putString("weather_locality", locality).apply();
    }

    public String getWeatherInfo() {
        return preferences.getString("weather_info", null);
    }

    public void setWeatherInfo(String info) {
        preferences.edit().putString("weather_info", info).apply();
    }

    /**
     * "C" or "F".
     */
    public String getTemperatureUnit() {
        return preferences.getString("temperature_unit", "C");
    }

    public WeatherSettings getWeatherSettings() {
        return new WeatherSettings(preferences.getBoolean("weather_enabled", true));
    }

    public static class WeatherSettings {
        public final boolean enabled;

        public WeatherSettings(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
