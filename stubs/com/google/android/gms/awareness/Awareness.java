/* Stand-in for the Google Awareness API (not served here): the weather here is the one last set with
 * setWeather (a run or a test sets it); none set, getWeather fails. */
package com.google.android.gms.awareness;

import android.content.Context;

import com.google.android.gms.awareness.state.Weather;

public class Awareness {

    public static Weather weather;

    public static SnapshotClient getSnapshotClient(Context context) {
        return new SnapshotClient();
    }

    public static void setWeather(final float temperatureCelsius, final int... conditions) {
        weather = new Weather() {
            @Override
            public float getTemperature(int unit) {
                return unit == FAHRENHEIT ? temperatureCelsius * 9 / 5 + 32 : temperatureCelsius;
            }

            @Override
            public int[] getConditions() {
                return conditions;
            }
        };
    }
}
