/*
 * Tests SnackbarUtils' animated bars and WeatherLocator's weather lookup. Snackbar tests add a bar
 * to a FrameLayout and advance the main looper's clock with idleFor to follow the bar sliding in
 * and being removed. Weather tests grant location permissions, set a last known GPS position and
 * the Awareness weather, and wait for the locator's background thread. They then drain the main
 * looper before reading locality and weather text from the ClientConfig. A Geocoder shadow answers
 * every lookup with Copenhagen and records the thread it ran on.
 */
package com.calldorado.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.state.Weather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SnackbarAndWeatherTest.KnownPlaces.class)
public class SnackbarAndWeatherTest {

    /** The geocoder of this run: every location lies in Copenhagen. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Static so the test can read which thread made the lookup once it is done.
         */
        static Thread askedOn;

        /**
         * Replaces Geocoder.getFromLocation and ignores the coordinates and maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOn = Thread.currentThread();
            Address address = new Address(Locale.US);
            address.setLocality("Copenhagen");
            return Collections.singletonList(address);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();

    @Before
    public void fresh() {
        // Clears any weather set by an earlier test and the SDK instance, so each test gets a new
        // config.
        Awareness.weather = null;
        CalldoradoApplication.instance = null;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds a visible activity whose whole content is a new FrameLayout, giving the bar a parent
     * attached to a window.
     */
    FrameLayout parent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        return parent;
    }

    @Test
    public void snackbarSlidesInAndIsRemovedAfterItsTime() {
        FrameLayout parent = parent();
        SnackbarUtils.showSnackbar(parent.getContext(), parent, "Saved");
        LinearLayout bar = (LinearLayout) parent.getChildAt(0);
        assertEquals("Saved", ((TextView) bar.getChildAt(0)).getText().toString());
        // The bar starts above the top edge with a negative top margin and slides down to 0 within
        // 300 ms.
        assertTrue(((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).topMargin < 0);
        idleFor(300);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).topMargin);
        // After about 3.5 seconds more the bar is taken out of its parent.
        idleFor(3500);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void snackbarButtonActsAndClosesTheBar() {
        FrameLayout parent = parent();
        SnackbarUtils.showSnackbarWithButton(parent.getContext(), parent, "Deleted", () -> heard.add("undo"));
        LinearLayout bar = (LinearLayout) parent.getChildAt(0);
        Button button = (Button) bar.getChildAt(1);
        // The button's text and colour come from the cdo_button_text string and colour resources.
        assertEquals(app.getString(R.string.cdo_button_text), button.getText().toString());
        assertEquals(app.getColor(R.color.cdo_button_text), button.getCurrentTextColor());
        idleFor(300);
        // The click runs the action once and starts closing the bar, which is removed within 300
        // ms.
        button.performClick();
        assertEquals(1, heard.size());
        idleFor(300);
        assertEquals(0, parent.getChildCount());
    }

    ClientConfig locatedConfig() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.68);
        here.setLongitude(12.57);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // fresh() cleared the SDK instance, so this builds a new one with a new config.
        return CalldoradoApplication.getInstance(app).getConfig();
    }

    @Test
    public void weatherOfTheLocationGoesIntoTheConfig() throws InterruptedException {
        ClientConfig config = locatedConfig();
        Awareness.setWeather(21.8f, Weather.CONDITION_CLEAR);
        WeatherLocator locator = new WeatherLocator(app, config);
        // join waits for the lookup on weatherThread, then idleFor(0) runs whatever that thread
        // left on the main looper.
        locator.weatherThread.join();
        idleFor(0);
        assertEquals("Copenhagen", config.getWeatherLocality());
        // 21.8 °C is shown as 21, so the temperature is cut to a whole number, not rounded.
        assertEquals("Clear, 21°C", config.getWeatherInfo());
        // the geocoder is asked in the background
        assertNotSame(Thread.currentThread(), KnownPlaces.askedOn);
        assertTrue(config.getLastWeatherUpdate() > 0);
    }

    @Test
    public void weatherInFahrenheitAndWithoutAnswer() throws InterruptedException {
        ClientConfig config = locatedConfig();
        // The temperature_unit preference set to "F" switches the output to Fahrenheit.
        config.preferences.edit().putString("temperature_unit", "F").apply();
        new WeatherLocator(app, config).weatherThread.join();
        idleFor(0);
        // With no weather set in Awareness, the locator stores an empty string.
        assertEquals("", config.getWeatherInfo());

        Awareness.setWeather(20f, Weather.CONDITION_CLOUDY, Weather.CONDITION_WINDY);
        new WeatherLocator(app, config).weatherThread.join();
        idleFor(0);
        // Conditions are joined with ", " before the temperature; 20 °C becomes 20*9/5+32 = 68,
        // written with "F" and no degree sign.
        assertEquals("Cloudy, Windy, 68F", config.getWeatherInfo());
    }
}
