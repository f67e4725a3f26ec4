/*
 * Builds a localized weather summary and a locality name and stores both in the shared config. The
 * constructor calls refreshWeather, which starts a background thread only when weather is enabled
 * and the stored locality or text is empty or older than the configured interval. That thread runs
 * fetchLocation, which picks a location provider and reverse-geocodes the last known fix into a
 * locality saved in config, then calls fetchWeather. The Awareness snapshot callbacks write the
 * condition and temperature text and the update time back to config and interrupt the thread.
 */
package com.calldorado.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.WeatherResponse;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import localization.StringProvider;

/**
 * A class for extracting weather data for cdo-use. Requires location permissions to work, will otherwise fail silently.
 */
public class WeatherLocator
{

	/**
	 * Both the source and the sink of this class: it holds the update interval, the last update
	 * time, the locality, the weather text and the temperature unit.
	 */
	public ClientConfig config;

	/**
	 * Holds the last snapshot received, set inside the success callback.
	 */
	public Weather weather;

	/**
	 * Set only when a provider returns a last known location, and otherwise left as it was.
	 */
	public Location lastLocation;
	public String tag = WeatherLocator.class.getSimpleName();

	/**
	 * True when more than the configured interval has passed since the stored update time.
	 */
	public boolean weatherOutdated = true;

	/**
	 * The thread running fetchLocation, replaced each time refreshWeather starts a fetch and
	 * interrupted once a snapshot request is queued or answered.
	 */
	public Thread weatherThread;

	public WeatherLocator(Context context, ClientConfig config)
	{
		Logger.debug(tag, "Awareness constructor");
		this.config = config;
		// Example: with the last update at 1000 ms, an interval of 600000 ms and now at 700000 ms,
		// 699000 > 600000, so the weather counts as outdated.
		weatherOutdated = System.currentTimeMillis() - config.getLastWeatherUpdate() > (config.getWeatherUpdateInterval());
		refreshWeather(context);
	}


	/**
	 * Returns null until fetchLocation has found a last known location.
	 */
	public final Location getLocation()
	{
		return lastLocation;
	}


	/**
	 * Tries a coarse provider first and a fine one only when no coarse provider is found. Every
	 * early exit still calls fetchWeather, so the snapshot is tried without a location. When the
	 * provider has no last known location, nothing further runs.
	 */
	public final synchronized void fetchLocation(final Context context)
	{

		final boolean permissionCoarseLocation;
		final boolean permissionFineLocation;
		String provider;

		// Any failure while checking permissions skips the location lookup and goes straight to
		// the weather snapshot.
		try
		{
			permissionCoarseLocation = (context.checkCallingOrSelfPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

			permissionFineLocation = (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED);
		}
		catch (Exception e)
		{
			fetchWeather(context);
			return;
		}
		Logger.debug(tag, "fetchLocation()    permissionCoarseLocation = " + permissionCoarseLocation + ",   permissionFineLocation = " + permissionFineLocation);

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
		{
			Logger.debug(tag, "locationManager is null");
			fetchWeather(context);
			return;
		}

		Criteria criteria = new Criteria();
		// Only providers with no monetary cost are considered.
		criteria.setCostAllowed(false);

		try
		{
			provider = null;

			// When coarse is denied but fine is granted, provider is still null here, so the fine
			// query below decides; getBestProvider considers enabled providers only.
			if (permissionCoarseLocation)
			{
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				provider = locationManager.getBestProvider(criteria, true);
			}

			if (provider == null && permissionFineLocation)
			{
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				provider = locationManager.getBestProvider(criteria, true);
			}
		}
		catch (NullPointerException e)
		{
			fetchWeather(context);
			return;
		}


		if (provider == null)
		{
			Logger.debug(tag, "Unable to fetch a location provider");
			fetchWeather(context);
			return;
		}

		Logger.debug(tag, "weather test 1    provider = " + provider);
		Location location = locationManager.getLastKnownLocation(provider);

		if (location != null)
		{
			Logger.debug(tag, "weather test 2");

			Logger.debug(tag, "Latitude = " + location.getLatitude());

			Logger.debug(tag, "Longtitude = " + location.getLongitude());

			lastLocation = location;

			try
			{
				Geocoder gcd = new Geocoder(context, Locale.getDefault());

				// Asks for at most one address and takes the first; an empty result throws here
				// and lands in the catch, leaving the stored locality unchanged.
				Address address = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);

				String region = "";

				// The locality is preferred and the country name is the fallback, so an address
				// with no city but a country stores the country.
				if (address != null)
				{
					if (address.getLocality() == null)
					{
						region = address.getCountryName();
					} else
					{
						region = address.getLocality();
					}

					Logger.debug(tag, "address.getLocality() = " + address.getLocality());
					Logger.debug(tag, "address.getCountryName() = " + address.getCountryName());

				}

				// When both names were null, the previously stored locality is kept.
				if (region == null)
				{
					region = config.getWeatherLocality();
				}

				Logger.debug(tag, "locality= " + region);
				config.setWeatherLocality(region);
				Logger.info(tag, region);

			} catch (Exception e)
			{
				Logger.debug(tag, "weather test 3");
				e.printStackTrace();
			}
			finally
			{
				// Placed in finally, so the weather request runs whether or not geocoding
				// succeeded.
				fetchWeather(context);
			}
			return;
		}
		Logger.debug(tag, "weather test 4");
	}

	public final void refreshWeather(final Context context)
	{

		// Recomputed here, so a call made long after construction sees current staleness.
		weatherOutdated = System.currentTimeMillis() - config.getLastWeatherUpdate() > (config.getWeatherUpdateInterval());


		// Nulls become empty strings so the isEmpty checks below cannot hit null.
		if (config.getWeatherLocality() == null)
		{
			config.setWeatherLocality("");
		}

		if (config.getWeatherInfo() == null)
		{
			config.setWeatherInfo("");
		}

		// With weather disabled, or with fresh and non-empty values stored, nothing is fetched and
		// the stored values are reused.
		if (config.getWeatherSettings().isEnabled() && (config.getWeatherLocality().isEmpty() || config.getWeatherInfo().isEmpty() || weatherOutdated))
		{
			// The location and geocoder calls run off the calling thread; fetchLocation is
			// synchronized, so overlapping threads run it one after another.
			weatherThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Logger.debug(tag, "Starting weather thread");
					fetchLocation(context);
				}
			});
			weatherThread.start();
		}
	}

	public final void fetchWeather(final Context context)
	{
		Logger.debug(tag, "fetchWeather()");

		// Without fine permission no snapshot is requested and config keeps its old weather text,
		// even if a coarse location was found.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			return;
		}

		Awareness.getSnapshotClient(context).getWeather()
				.addOnSuccessListener(new OnSuccessListener<WeatherResponse>()
				{

					@Override
					public void onSuccess(WeatherResponse weatherResponse)
					{
						try
						{
							Logger.debug(tag, "getWeather onSuccess()");

							weather = weatherResponse.getWeather();
							// Both units are read so that the stored string can follow the
							// configured unit.
							float temperatureC = weather.getTemperature(Weather.CELSIUS);
							float temperatureF = weather.getTemperature(Weather.FAHRENHEIT);

							int weatherConditions[] = weather.getConditions();
							String conditionStr = "";
							StringProvider.Strings cdoStrings = StringProvider.getStrings(context);

							// Each known condition code appends its localized name, and a
							// separator follows unless the text already ends with one; unknown
							// codes add nothing. Example: clear then windy gives the clear name, a
							// comma and space, the windy name and another comma and space, ahead
							// of the temperature.
							for (int i = 0; i < weatherConditions.length; i++)
							{
								switch (weatherConditions[i])
								{
									case Weather.CONDITION_CLEAR:
										conditionStr += cdoStrings.weatherClear;
										break;
									case Weather.CONDITION_CLOUDY:
										conditionStr += cdoStrings.weatherCloudy;
										break;
									case Weather.CONDITION_FOGGY:
										conditionStr += cdoStrings.weatherFoggy;
										break;
									case Weather.CONDITION_HAZY:
										conditionStr += cdoStrings.weatherHazy;
										break;
									case Weather.CONDITION_ICY:
										conditionStr += cdoStrings.weatherIcy;
										break;
									case Weather.CONDITION_RAINY:
										conditionStr += cdoStrings.weatherRainy;
										break;
									case Weather.CONDITION_SNOWY:
										conditionStr += cdoStrings.weatherSnowy;
										break;
									case Weather.CONDITION_STORMY:
										conditionStr += cdoStrings.weatherStormy;
										break;
									case Weather.CONDITION_WINDY:
										conditionStr += cdoStrings.weatherWindy;
										break;
								}
								Logger.debug(tag, "getWeather  condition = " + conditionStr);

								if (!conditionStr.isEmpty() && !conditionStr.endsWith(", "))
								{
									conditionStr += ", ";
								}
							}

							// The cast truncates toward zero, so 21.8 gives 21 and -3.6 gives -3;
							// Celsius is the default, replaced when the unit setting equals F.
							String tempStr = conditionStr + (int) temperatureC + "°C";

							if (config.getTemperatureUnit().equals("F"))
							{
								tempStr = conditionStr + (int) temperatureF + "F";
							}

							config.setWeatherInfo(tempStr);

							// Storing the time here makes later refreshes skip fetching until the
							// interval passes again.
							config.setLastWeatherUpdate(System.currentTimeMillis());

							Logger.info(tag, tempStr);

						} catch (Exception e)
						{
							Logger.debug(tag, "getWeather catch");
							e.printStackTrace();
						}

						// Interrupting only sets the thread's flag; an isAlive check of false
						// means fetchLocation has already returned.
						if (weatherThread != null && weatherThread.isAlive())
						{
							Logger.debug(tag, "interrupting weather thread after weather fetch");
							weatherThread.interrupt();
						}
					}
				}).addOnFailureListener(new OnFailureListener()
		{
			@Override
			public void onFailure(Exception e)
			{
				Logger.error(tag, "Could not get weather");
				e.printStackTrace();
				if (weatherThread != null && weatherThread.isAlive())
				{
					Logger.debug(tag, "interrupting weather thread OnFailureListener");
					weatherThread.interrupt();
				}
			}
		});
		// Checked as soon as the request is queued, so the thread may be flagged before either
		// callback has run.
		if (weatherThread.isAlive())
		{
			Logger.debug(tag, "interrupting weather thread after weather fetch");
			weatherThread.interrupt();
		}

	}

}
