/*
 * Tests InitService as launched by its static start helper. Robolectric captures the helper's
 * start intent, and the test then runs that intent through a service it builds itself. Before each
 * test the Calldorado SDK singletons are cleared so every start begins from a new SDK state, and
 * the client config preferences are read back to see what the service recorded. Without
 * READ_PHONE_STATE the start stores a grant flag per permission; with it, no such flag is written.
 */
package com.calldorado.permissions.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitServiceTest {

    final Application app = RuntimeEnvironment.getApplication();
    SharedPreferences config;

    @Before
    public void freshSdk() {
        // Nulling the static instances makes later lookups build new objects, so no callback or
        // config from an earlier test carries over.
        CalldoradoApplication.instance = null;
        CalldoradoEventsManager.instance = null;
        config = app.getSharedPreferences(ClientConfig.PREFS, 0);
    }

    InitService start() {
        InitService.start(app, "com.calldorado.START");
        // The helper only asks the system to start the service, and Robolectric records the intent
        // without running it, so the service is built here from that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(InitService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void startWithoutPhoneStateRecordsTheSdkPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        start();
        assertTrue(config.getBoolean("service_running", false));
        // Starting the service installed a callback on the events manager.
        assertTrue(CalldoradoEventsManager.getInstance().callback != null);
        // the chain's error reached the service's callback, which had the handler record the grants
        assertFalse(config.getBoolean("permission_" + Manifest.permission.READ_PHONE_STATE, true));
        assertTrue(config.getBoolean("permission_" + Manifest.permission.READ_CONTACTS, false));
        // contains is used because only the writing of a flag is checked for these two, whether
        // granted or not.
        assertTrue(config.contains("permission_" + Manifest.permission.READ_CALL_LOG));
        assertTrue(config.contains("permission_" + Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void startWithPhoneStateFinishes() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        assertTrue(config.getBoolean("service_running", false));
        // With phone state granted, no permission flag is written.
        assertFalse(config.contains("permission_" + Manifest.permission.READ_PHONE_STATE));
    }
}
