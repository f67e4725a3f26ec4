/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: the SDK's texts, read from string resources. */
package localization;

import android.content.Context;

import com.app.autocallrecorder.R;

public class StringProvider {

    public static class Strings {
        public String buttonText;
        public String weatherClear;
        public String weatherCloudy;
        public String weatherFoggy;
        public String weatherHazy;
        public String weatherIcy;
        public String weatherRainy;
        public String weatherSnowy;
        public String weatherStormy;
        public String weatherWindy;
    }

    public static Strings getStrings(Context context) {
        Strings strings = new Strings();
        strings.buttonText = context.getString(R.string.cdo_button_text);
        strings.weatherClear = context.getString(R.string.cdo_weather_clear);
        strings.weatherCloudy = context.getString(R.string.cdo_weather_cloudy);
        strings.weatherFoggy = context.getString(R.string.cdo_weather_foggy);
        strings.weatherHazy = context.getString(R.string.cdo_weather_hazy);
        strings.weatherIcy = context.getString(R.string.cdo_weather_icy);
        strings.weatherRainy = context.getString(R.string.cdo_weather_rainy);
        strings.weatherSnowy = context.getString(R.string.cdo_weather_snowy);
        strings.weatherStormy = context.getString(R.string.cdo_weather_stormy);
        strings.weatherWindy = context.getString(R.string.cdo_weather_windy);
        return strings;
    }
}
