/*
 * Background service that, on creation, marks the app config as running, registers a loading-event
 * callback and runs the action chain, while onDestroy clears both the flag and the callback.
 * start() is the entry point, and because onCreate runs once per service instance, further start()
 * calls while it is alive only reach onStartCommand, which just logs. A loading error is routed to
 * the permission handler with empty permission and result arrays.
 */
package com.calldorado.permissions.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.NetworkListener;
import com.calldorado.android.actionreceiver.chain.ActionChain;
import com.calldorado.permissions.CalldoradoPermissionHandler;

public class InitService extends Service implements NetworkListener {

	public static final String LOG_TAG = InitService.class.getSimpleName();

	/**
	 * Starts the service with an explicit intent carrying the given action; if the service already
	 * exists, only onStartCommand runs again.
	 */
	public static void start(Context context, String action) {
		Intent intent = new Intent(context, InitService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	public final IBinder binder = new LocalBinder();

	public final class LocalBinder extends Binder {

	}

	@Override
	public final void onNetworkChanged(boolean connected) {
		if (connected) {
			Logger.debug(LOG_TAG, "Network restored!");
		}
	}

	@Override public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override public void onCreate() {
		super.onCreate();
		Logger.info(LOG_TAG,"onCreate: we startin' alright!");

		// Paired with the false set in onDestroy, so the flag is true for the span between
		// creation and destruction of this service.
		CalldoradoApplication.getInstance(this).getConfig().setServiceRunning(true);

		CalldoradoEventsManager.getInstance().setCalldoradoEventCallback(new CalldoradoEventsManager.CalldoradoEventCallback() {
			@Override
			public void onLoadingStarted() {
				Logger.debug(LOG_TAG, "onLoadingStarted");
			}

			@Override
			public void onLoadingFinished() {
				Logger.debug(LOG_TAG, "onLoadingFinished");
			}

			@Override
			public void onLoadingError(String s) {
				Logger.error(LOG_TAG, "onLoadingError = " + s);
				// Passes empty permission and result arrays, with a string naming this callback as
				// the last argument.
				CalldoradoPermissionHandler.handlePermissionResult(InitService.this, new String[0], new int[0], "InitService.onLoadingError()");
			}
		});

		ActionChain.run(this, LOG_TAG);
	}

	@Override public void onDestroy() {
		Logger.debug(LOG_TAG, "onDestroy");
		CalldoradoApplication.getInstance(this).getConfig().setServiceRunning(false);
		// Clears the callback registered in onCreate so the events manager stops holding this
		// destroyed service's anonymous callback.
		CalldoradoEventsManager.getInstance().setCalldoradoEventCallback(null);
		super.onDestroy();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(LOG_TAG, "onStartCommand - Start id=" + startId + ", flags=" + flags);
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service
		// until start() is called again.
		return START_NOT_STICKY;

	}


}
