/*
 * Tests static helpers in PermissionUtils, IntentHelper and PhoneUtils against Robolectric's
 * shadow state. That state covers granted permissions, the overlay setting, started activities,
 * power and keyguard state and the build manufacturer. Each test changes one piece of this state
 * between calls and checks that the helper's answer follows it. Failures the helpers report go to
 * callbacks that append to the shared heard list, so its contents and order show which error paths
 * ran.
 */
package com.calldorado.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.calldorado.manual_search.CDOPhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Appended to by the listener lambdas, in the order the failures were reported.
     */
    final List<String> heard = new ArrayList<>();

    @Test
    public void permissionHelpers() {
        ArrayList<String> asked = new ArrayList<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALL_LOG));
        // The expected list keeps the four originals and appends CALL_PHONE and
        // ANSWER_PHONE_CALLS, then READ_CONTACTS, then ACCESS_FINE_LOCATION, with no permission
        // repeated.
        PermissionUtils.addRelatedPermissions(asked);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION), asked);

        assertFalse(PermissionUtils.isPermissionGranted(app, Manifest.permission.CALL_PHONE));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(PermissionUtils.isPermissionGranted(app, Manifest.permission.CALL_PHONE));

        assertFalse(PermissionUtils.canDrawOverlays(app));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtils.canDrawOverlays(app));
    }

    @Test
    public void callingANumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without CALL_PHONE the helper starts a dial intent, and the number is trimmed before it
        // goes into the tel: URI.
        IntentHelper.callNumber(activity, " 12345 ", () -> heard.add("failed"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        IntentHelper.callNumber(activity, null, () -> heard.add("failed"));
        // A null number still dials, with an empty tel: URI, and the failure listener is not
        // called.
        assertEquals("tel:", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(heard.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once CALL_PHONE is granted, the same number is called directly with ACTION_CALL.
        IntentHelper.callNumber(activity, " 12345 ", () -> heard.add("failed"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345", call.getDataString());

        IntentHelper.callNumber(activity, "", () -> heard.add("failed"));
        // An empty string starts an intent with no data, while null gave "tel:".
        assertNull(shadowOf(activity).getNextStartedActivity().getData());

        // no app can call or dial: the listener hears of it
        shadowOf(app).checkActivities(true);
        IntentHelper.callNumber(activity, "12345", () -> heard.add("failed"));
        // heard holds one entry, because the earlier calls reported nothing.
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void sendingEmailOffersAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.sendEmail(activity, "ann@example.com", "Hello", "<b>Hi</b>");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        // The recipient is the scheme-specific part of the mailto URI.
        assertEquals("ann@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The HTML body is turned into styled text, so its plain string has no tags.
        assertEquals("Hi", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void phoneNumbers() {
        // Normalising keeps only the digits, dropping brackets, spaces and dashes.
        assertEquals("4512345678", PhoneUtils.normalizePhoneNumber("(45) 12-34 56 78"));
        // The leading "00" is dropped once and the following zero stays, so "00044123" becomes
        // "044123".
        assertEquals("044123", PhoneUtils.normalizePhoneNumber("00044123"));
        // The "*67*" prefix is removed with its stars, leaving only the number.
        assertEquals("12345678", PhoneUtils.normalizePhoneNumber("*67*12345678"));
        assertNull(PhoneUtils.normalizePhoneNumber(null));

        // Validation returns true when a number is rejected, and each rejection reports one error
        // code. Null, 128 ones and a semicolon each fail, while "+45 12345678" passes silently, so
        // heard ends with exactly three codes in that order.
        assertTrue(PhoneUtils.validatePhoneNumber(null, heard::add));
        // Builds 128 '1' characters by replacing the NUL characters of a new char array; this
        // length is rejected.
        assertTrue(PhoneUtils.validatePhoneNumber(new CDOPhoneNumber(new String(new char[128]).replace('\0', '1')), heard::add));
        assertTrue(PhoneUtils.validatePhoneNumber(new CDOPhoneNumber("123;"), heard::add));
        assertFalse(PhoneUtils.validatePhoneNumber(new CDOPhoneNumber("+45 12345678"), heard::add));
        assertEquals(Arrays.asList("ERROR_PHONENUMBER_NULL", "ERROR_PHONENUMBER_INCORRECT_LENGTH",
                "ERROR_PHONENUMBER_CONTAINS_ILLEGAL_CHARS"), heard);

        // Everything up to and including the last '#' is dropped, so "0#12#555" keeps "555" and
        // "*1*2#3" keeps "3"; a number with no '#' comes back unchanged.
        assertEquals("123", PhoneUtils.stripDialPrefix("*31#123"));
        assertEquals("555", PhoneUtils.stripDialPrefix("0#12#555"));
        assertEquals("123", PhoneUtils.stripDialPrefix("#123"));
        assertEquals("3", PhoneUtils.stripDialPrefix("*1*2#3"));
        assertEquals("12345", PhoneUtils.stripDialPrefix("12345"));

        // The answer depends on both arguments: with "310" first, 911 is special and 999 is not;
        // with "999" first, 911 is not special.
        assertTrue(PhoneUtils.isSpecialNumber("310", "911"));
        assertFalse(PhoneUtils.isSpecialNumber("310", "999"));
        assertFalse(PhoneUtils.isSpecialNumber("999", "911"));
    }

    @Test
    public void callStateAndDevice() {
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        // State strings map to the TelephonyManager constants, and an intent without the extra
        // gives idle.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, PhoneUtils.getCallStateFromIntent(ringing));
        assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, PhoneUtils.getCallStateFromIntent(
                new Intent().putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)));
        assertEquals(TelephonyManager.CALL_STATE_IDLE, PhoneUtils.getCallStateFromIntent(new Intent()));

        // The device counts as locked when the screen is not interactive or the keyguard is in
        // restricted input mode.
        assertFalse(PhoneUtils.isDeviceLocked(app));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertTrue(PhoneUtils.isDeviceLocked(app));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        assertTrue(PhoneUtils.isDeviceLocked(app));

        // The granted permission is enough except when the manufacturer is HUAWEI, where the check
        // returns false even though it is granted.
        assertFalse(PhoneUtils.hasCallLogPermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        assertTrue(PhoneUtils.hasCallLogPermission(app));
        ShadowBuild.setManufacturer("HUAWEI");
        assertFalse(PhoneUtils.hasCallLogPermission(app));
    }
}
