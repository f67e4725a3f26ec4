/*
 * Exercises the permission screen opened from the launcher. It covers the first panel of
 * permission rows, the rationale and don't-ask dialogs, the slide to the second panel for
 * accessibility and overlay, and where Skip, Next and Grant lead. launch() builds the activity
 * from the real launch intent plus optional extras. Grants and settings change through Robolectric
 * shadows, and request results are fed back through onRequestPermissionsResult with the codes the
 * screen used. Tests that change grants launch a fresh activity before clicking again.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.services.MyAccessibilityService;
import com.app.engine.TransLaunchFullAdsActivity;
import com.calldorado.permissions.services.InitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import common.core.app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityNewTest {

    /**
     * These are eleven permissions. Holding all of them lets Skip go on in the tests below;
     * without them Skip only shows a toast.
     */
    static final String[] FOUR_GROUPS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.VIBRATE,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
    };

    final Application app = RuntimeEnvironment.getApplication();

    ActivityController<PermissionActivityNew> launch(Intent extras) {
        // Starting from the launcher intent gives the activity the action and category of a
        // home-screen start, and any extras are merged on top.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(PermissionActivityNew.class, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        // Reads the body text that the dialog puts in android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void launcherShowsFirstPanelAndARowGrantTicksItsBox() {
        PermissionActivityNew activity = launch(null).get();
        // At launch the first panel is shown and the second is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_men_per).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_other).getVisibility());

        activity.findViewById(R.id.ll_1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Each row asks under its own code: 10 for this phone-state row, 11 for contacts and 12
        // for storage in the next test.
        assertEquals(10, request.requestCode);
        assertEquals(activity.phoneStatePermissions, request.requestedPermissions);

        // The grant is recorded in the shadow before the result is delivered, so the held
        // permissions agree with the result array.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(((CheckBox) activity.findViewById(R.id.cb1)).isChecked());
    }

    @Test
    public void aDenialShowsTheRationaleOrTheDontAskDialog() {
        PermissionActivityNew activity = launch(null).get();
        // No rationale is due by default, so the storage denial that follows is treated as
        // don't-ask-again.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // "don't ask again": Grant opens the app's settings
        activity.onRequestPermissionsResult(12, activity.storagePermissions, denied);
        AlertDialog dialog = latestAlert();
        assertEquals(activity.getString(R.string.dont_ask_permission_header), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's details through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // a rationale is due: Grant asks again under the same code
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        // With a rationale due for one contacts permission, the denial shows the contacts
        // explanation instead.
        activity.onRequestPermissionsResult(11, activity.contactsPermissions, denied);
        dialog = latestAlert();
        assertEquals(activity.getString(R.string.contact_permission_header), message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The new request reuses code 11, and the box stays clear because nothing was granted.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(((CheckBox) activity.findViewById(R.id.cb2)).isChecked());
    }

    /** What Android does with a row's request: pauses for its dialog, then answers and resumes. */
    void grantRow(ActivityController<PermissionActivityNew> controller, int row) {
        controller.get().findViewById(row).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Pausing before the grant and resuming after it lets any refresh the screen does on
        // resume see the new grant.
        controller.pause();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every entry reads as
        // granted.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        controller.resume();
    }

    @Test
    public void nextAsksForAllThenSlidesInTheSecondPanel() {
        ActivityController<PermissionActivityNew> controller = launch(null);
        PermissionActivityNew activity = controller.get();
        Button next = activity.findViewById(R.id.btn_next);
        assertTrue(activity.findViewById(R.id.btn_skip).isShown());
        assertEquals(activity.getString(R.string.grant_permission), next.getText().toString());
        next.performClick();
        // Next asks for all ten first-panel permissions at once under code 103.
        assertEquals(103, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // Granting these four rows completes the first panel and brings in the second.
        for (int row : new int[]{R.id.ll_1, R.id.ll_2, R.id.ll_5, R.id.ll_6}) grantRow(controller, row);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_other).getVisibility());
        // The first panel is hidden only after a second of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_men_per).getVisibility());
        assertTrue(activity.panelShown);

        // the Skip/Next bar stays, below the Grant button
        assertTrue(activity.findViewById(R.id.btn_skip).isShown());
        assertTrue(next.isShown());
        assertEquals(activity.getString(R.string.proceed), next.getText().toString());
        View grant = activity.findViewById(R.id.btn_grant_per);
        int[] grantAt = new int[2], nextAt = new int[2];
        grant.getLocationInWindow(grantAt);
        next.getLocationInWindow(nextAt);
        assertTrue(grant.isShown());
        // The Grant button's bottom edge lies at or above the top of Next, measured in window
        // coordinates.
        assertTrue(grantAt[1] + grant.getHeight() <= nextAt[1]);

        // Skip goes on without accessibility and overlay
        activity.findViewById(R.id.btn_skip).performClick();
        // Skip leads to the launch screen with type Launch and from_splash set, and leaves the
        // accessibility and overlay boxes clear.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("Launch", launched.getStringExtra("full_ads_type"));
        assertTrue(launched.getBooleanExtra("from_splash", false));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb5)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb6)).isChecked());

        // with all ten held, Next goes straight to the second panel
        activity = launch(null).get();
        // The fresh activity sees the grants made above, which stay in the shadow application for
        // the rest of this test.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_other).getVisibility());
    }

    @Test
    public void skipNeedsTheFourGroups() {
        PermissionActivityNew activity = launch(null).get();
        activity.findViewById(R.id.btn_skip).performClick();
        // Without the grants, Skip shows a toast and starts nothing.
        assertEquals("Please allow recording permission!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // After the grants a new activity is launched. Its Skip goes on, finishes the screen and
        // records the grant in preferences.
        shadowOf(app).grantPermissions(FOUR_GROUPS);
        activity = launch(null).get();
        activity.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertTrue(next.getBooleanExtra("from_splash", false));
        assertTrue(activity.isFinishing());
        assertTrue(Prefs.getBoolean(app, "PREF_PERMISSIONS_GRANTED", false));
    }

    @Test
    public void launchExtrasAreForwarded() {
        shadowOf(app).grantPermissions(FOUR_GROUPS);
        // Click extras are passed on unchanged, and in this case the screen does not finish.
        Intent click = new Intent().putExtra("click_type", "deeplink").putExtra("click_value", "settings");
        PermissionActivityNew activity = launch(click).get();
        activity.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("deeplink", next.getStringExtra("click_type"));
        assertEquals("settings", next.getStringExtra("click_value"));
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertFalse(activity.isFinishing());

        // File extras are forwarded too. The forwarded PARAM_FROM_NOTI reads true although false
        // was passed, and this time the screen finishes.
        Intent file = new Intent().putExtra("PARAM_FILE_PATH", "/sdcard/a.wav").putExtra("PARAM_FILE_TYPE", "audio")
                .putExtra("PARAM_FROM_NOTI", false);
        activity = launch(file).get();
        activity.findViewById(R.id.btn_skip).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/a.wav", next.getStringExtra("PARAM_FILE_PATH"));
        assertEquals("audio", next.getStringExtra("PARAM_FILE_TYPE"));
        assertTrue(next.getBooleanExtra("PARAM_FROM_NOTI", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheAppLockThePasswordPageOpensFirst() {
        shadowOf(app).grantPermissions(FOUR_GROUPS);
        // With the lock on and a password stored, Skip opens the password page first.
        Prefs.setBoolean(app, "PREF_SHOW_PASSWORD", true);
        Prefs.setString(app, PasswordPageActivity.PREF_PASSWORD, "1234");
        PermissionActivityNew activity = launch(null).get();
        activity.findViewById(R.id.btn_skip).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordPageActivity.class.getName(), lock.getComponent().getClassName());

        // The password page is built from the intent that Skip started.
        PasswordPageActivity page = Robolectric.buildActivity(PasswordPageActivity.class, lock).setup().get();
        // An empty field shows empty_password. A wrong password shows wrong_password and the page
        // stays open.
        page.findViewById(R.id.btn_unlock).performClick();
        assertEquals(page.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_password)).setText("0000");
        page.findViewById(R.id.btn_unlock).performClick();
        assertEquals(page.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_password)).setText("1234");
        // The right password moves on to the launch screen and closes the page.
        page.findViewById(R.id.btn_unlock).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Launch", home.getStringExtra("full_ads_type"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void grantAsksForAccessibilityThenOverlayThenGoesOn() {
        ActivityController<PermissionActivityNew> controller = launch(null);
        PermissionActivityNew activity = controller.get();
        // Grant first opens the system accessibility settings.
        activity.findViewById(R.id.btn_grant_per).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // the user turns the service on and comes back: overlay is asked next
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled list holds colon-separated package/class entries. Another service comes
        // first, so this app's entry is not the only one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Service:" + app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        // A full stop and restart, as when coming back from settings, ticks cb5 and starts the
        // overlay request.
        controller.pause().stop().restart().start().resume();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb5)).isChecked());
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // the user allows overlay and comes back: the SDK starts and the flow goes on
        ShadowSettings.setCanDrawOverlays(true);
        // This time a pause and resume are enough for the overlay grant to be seen.
        controller.pause().resume();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb6)).isChecked());
        // With both granted, InitService starts and the launch screen follows.
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void infoButtonsOpenTheirDialog() {
        PermissionActivityNew activity = launch(null).get();
        activity.findViewById(R.id.btn_info).performClick();
        AlertDialog dialog = latestAlert();
        assertEquals(activity.getString(R.string.req_accessibility), ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
        // tv_ok closes the accessibility info dialog.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btn_info_overlay).performClick();
        dialog = latestAlert();
        assertNotNull(dialog);
        // The overlay dialog uses the same layout, with its own header and subtext.
        assertEquals(activity.getString(R.string.req_overlay), ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(activity.getString(R.string.overlay_sub), ((TextView) dialog.findViewById(R.id.subtext)).getText().toString());
    }
}
