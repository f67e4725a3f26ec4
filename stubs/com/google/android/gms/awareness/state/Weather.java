/* Stand-in for the Google Awareness API (not served here): the weather: temperature and conditions. */
package com.google.android.gms.awareness.state;

public interface Weather {
    int CELSIUS = 1;
    int FAHRENHEIT = 2;

    int CONDITION_CLEAR = 1;
    int CONDITION_CLOUDY = 2;
    int CONDITION_FOGGY = 3;
    int CONDITION_HAZY = 4;
    int CONDITION_ICY = 5;
    int CONDITION_RAINY = 6;
    int CONDITION_SNOWY = 7;
    int CONDITION_STORMY = 8;
    int CONDITION_WINDY = 9;

    float getTemperature(int unit);

    int[] getConditions();
}
