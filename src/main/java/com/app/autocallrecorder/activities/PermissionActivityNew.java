/*
 * Drives a two-step permission screen that runs before the app's launch flow. The first panel
 * covers four runtime permission groups (phone state, contacts, storage, audio), each tracked by a
 * boolean flag mirrored into a checkbox. Once all four are granted, showOtherPanel slides in a
 * second panel for accessibility (Android Q and later) and overlay access. Request answers arrive
 * in onRequestPermissionsResult, which updates a flag or offers a retry or app-settings dialog,
 * while onResume re-reads the grants and onRestart picks up the return from accessibility
 * settings. When the completion rule holds, launchFromIntent forwards the launch intent's extras
 * to the next screen.
 */
package com.app.autocallrecorder.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.app.autocallrecorder.R;
import com.app.engine.TransLaunchFullAdsActivity;
import com.calldorado.Calldorado;

import common.core.ads.AdsEngine;
import common.core.app.base.BaseActivity;
import common.core.app.util.DebugLog;
import common.core.app.util.Prefs;

import support.sdk.analytics.Analytics;
import support.sdk.helper.AdHelper;

public class PermissionActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Set by openAccessibilitySettings only after the settings screen starts;
     * handleReturnFromSettings clears it on the next onRestart, so ordinary restarts do nothing
     * extra.
     */
    public boolean returningFromSettings = false;

    /**
     * Lets each caller of showConfirmDialog decide what the two buttons do; the dialog is passed
     * in so the callback can dismiss it.
     */
    public interface DialogCallback {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    /**
     * Requested all at once by the next button with request code 103, and checked by
     * hasAllPermissions. The last entry is picked by API level: FOREGROUND_SERVICE on P and later,
     * INTERNET below.
     */
    public final String[] allPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.VIBRATE,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Manifest.permission.FOREGROUND_SERVICE : Manifest.permission.INTERNET,
    };
    /**
     * Request code 11; a denial is judged by the first entry's result, and the rationale check for
     * this group looks at WRITE_CONTACTS.
     */
    public final String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    /**
     * Request code 13. The ternary makes the same choice as in allPermissions, written the other
     * way round; ACCESS_NETWORK_STATE appears only here, so hasAllPermissions does not check it.
     */
    public final String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.VIBRATE,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? Manifest.permission.INTERNET : Manifest.permission.FOREGROUND_SERVICE
    };
    /**
     * Request code 10; the trailing comma still leaves the array with two entries.
     */
    public final String[] phoneStatePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,

    };
    /**
     * Request code 12; the rationale check for this group looks at WRITE_EXTERNAL_STORAGE.
     */
    public final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set by the grant button before proceedAfterPermissions, so that coming back from
     * accessibility settings still asks for overlay if it is missing; cleared inside the overlay
     * callback.
     */
    public boolean overlayRequestPending = false;
    /**
     * The four group flags start from hasPermissions in onCreate, are raised by
     * refreshPermissionViews and by a granted result, and are lowered by a denied result.
     */
    public boolean phoneStateGranted;
    public boolean contactsGranted;
    public boolean storageGranted;
    public boolean audioGranted;
    /**
     * Both are set from the system in refreshPermissionStatus, which runs only from
     * showOtherPanel, and are raised to true by handleReturnFromSettings and
     * requestOverlayPermission.
     */
    public boolean accessibilityGranted;
    public boolean overlayGranted;
    /**
     * Becomes true when showOtherPanel runs. After that, refreshPermissionViews no longer
     * shows or hides panels.
     */
    public boolean panelShown = false;
    public Button skipButton;
    public Button nextButton;
    public Button grantButton;
    /**
     * The boxes only display state; onCreate sets click listeners on the surrounding row layouts,
     * not on the boxes.
     */
    public CheckBox accessibilityCheckBox, overlayCheckBox;
    public CheckBox phoneStateCheckBox;
    public CheckBox contactsCheckBox;
    public CheckBox storageCheckBox;
    public CheckBox audioCheckBox;
    /**
     * mandatoryPanel holds the four runtime groups; otherPanel holds accessibility and overlay and
     * replaces it after showOtherPanel.
     */
    public RelativeLayout mandatoryPanel;
    public RelativeLayout otherPanel;
    public AdHelper adHelper;

    /**
     * Builds the component string "package/canonical class name" of MyAccessibilityService and
     * looks for an exact match among the colon-separated entries of
     * ENABLED_ACCESSIBILITY_SERVICES. For example, a setting of "x/y.A:pkg/pkg.S" splits into
     * "x/y.A" and "pkg/pkg.S", and only an entry equal to the built string returns true.
     */
    public static Boolean isAccessibilityServiceEnabled(Context mContext) {
        String service = mContext.getPackageName() + "/" + com.app.autocallrecorder.services.MyAccessibilityService.class.getCanonicalName();
        // Stays 0 when the ACCESSIBILITY_ENABLED setting is missing, which leads to false.
        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            DebugLog.log("AccessibilityPermissionActivity", "accessibilityEnabled = $accessibilityEnabled");
        } catch (Settings.SettingNotFoundException e) {
            DebugLog.log("AccessibilityPermissionActivity", "Error finding setting, default accessibility to not found: " + e.getMessage());
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is read only when the global switch is 1; a null list also yields
        // false.
        if (accessibilityEnabled == 1) {
            DebugLog.log("AccessibilityPermissionActivity", "Accessibility Is Enabled");

            String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    DebugLog.log("AccessibilityPermissionActivity", "AccessibilityService :: $accessibilityService $service");
                    if (accessibilityService.equals(service)) {
                        DebugLog.log("AccessibilityPermissionActivity", "accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            DebugLog.log("AccessibilityPermissionActivity", "accessibility is disabled");
        }
        return false;
    }

    /**
     * Called only from showOtherPanel, so the two boxes on the second panel are filled when that
     * panel appears.
     */
    public final void refreshPermissionStatus() {
        accessibilityGranted = isAccessibilityServiceEnabled(this);
        // The boolean result of this call is what the completion rules read as overlay granted;
        // handleReturnFromSettings repeats the same call.
        overlayGranted = Calldorado.a(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        accessibilityCheckBox.setChecked(accessibilityGranted);
        overlayCheckBox.setChecked(overlayGranted);
    }

    // True when a rationale should be shown for the contacts permission
    public boolean shouldShowContactsRationale() {

        // Checked against WRITE_CONTACTS alone, so the dialog wording for request 11 follows that
        // one permission.
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS);
    }

    // True when a rationale should be shown for the record audio permission
    public boolean shouldShowRecordAudioRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
    }

    // True when a rationale should be shown for the storage permission
    public boolean shouldShowStorageRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs on every onResume, so grants made in system settings are picked up when the user comes
     * back. The panel decision uses the flags as they stand before the hasPermissions checks
     * below, so a group first found granted in this pass affects the panel on the following
     * resume. Flags here are only ever raised, never lowered.
     */
    public final void refreshPermissionViews() {
        // Once panelShown is true neither branch runs, so later resumes cannot hide the second
        // panel again.
        if (contactsGranted && phoneStateGranted && storageGranted && audioGranted && !panelShown) {
            nextButton.setText(getResources().getString(R.string.proceed));
            showOtherPanel();
        } else if (!panelShown) {
            otherPanel.setVisibility(View.GONE);
        }
        if (hasPermissions(storagePermissions)) {
            storageGranted = true;
            storageCheckBox.setChecked(true);
        }
        if (hasPermissions(contactsPermissions)) {
            contactsGranted = true;
            contactsCheckBox.setChecked(true);
        }
        if (hasPermissions(audioPermissions)) {
            audioGranted = true;
            audioCheckBox.setChecked(true);
        }
        if (hasPermissions(phoneStatePermissions)) {
            phoneStateGranted = true;
            phoneStateCheckBox.setChecked(true);
        }

    }

    /**
     * Chooses one of three routes from the launch intent's extras. A click_type and click_value
     * pair goes to launchWithClick. A file path with a file type, or a type alone, forwards those
     * extras directly. Anything else goes through launchHome. Exceptions from any route are caught
     * here without further action.
     */
    public final void launchFromIntent(Class<?> nextActivity) {
        String clickType = getIntent().getStringExtra("click_type");
        String clickValue = getIntent().getStringExtra("click_value");
        String type = getIntent().getStringExtra("type");

        String path = getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        // Only the presence of the extra counts, not its value.
        boolean fromNotfication =
                getIntent().hasExtra("PARAM_FROM_NOTI");
        DebugLog.log("splash..", "appLaunch.." + clickValue + "  " + path + "  " + fileType + "  " + fromNotfication);
        try {
            if (clickType != null && clickValue != null) {
                launchWithClick(nextActivity, clickType, clickValue);

            } else if ((path != null && fileType != null) || type != null) {
                // Saved before the possible swap below, so the stored name is always the requested
                // activity, never PasswordPageActivity.
                Prefs.setString(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());

                // With the password preference on, the user is sent to PasswordPageActivity
                // instead of the requested screen.
                if (Prefs.getBoolean(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
                    nextActivity = PasswordPageActivity.class;
                }


                Intent resultIntent = new Intent(PermissionActivityNew.this, nextActivity);
                resultIntent.putExtra("PARAM_FILE_TYPE", fileType);
                resultIntent.putExtra("PARAM_FILE_PATH", path);
                resultIntent.putExtra("PARAM_FROM_NOTI", fromNotfication);
                AdsEngine.getInstance();
                AdsEngine.getInstance();
                resultIntent.putExtra("full_ads_type", "Launch");
                resultIntent.putExtra("type", type);

                startActivity(resultIntent);
                // Cleared after the next screen is started and before finish.
                Prefs.setBoolean(PermissionActivityNew.this, "_from_notification_play", false);
                finish();

            } else {
                Analytics.logEvent(this, "AN_SplashScreen_AppLaunch");
                launchHome(nextActivity);
            }

        } catch (Exception ex) {

        }

    }


    /**
     * Starts the target with the click extras and the Launch ads type; this route does not call
     * finish.
     */
    public final void launchWithClick(Class<?> nextActivity, String clickType, String clickValue) {
        AdsEngine.getInstance();
        AdsEngine.getInstance();
        startActivity(new Intent(PermissionActivityNew.this, nextActivity)
                .putExtra("full_ads_type", "Launch")
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue));


    }


    /**
     * Shows a themed alert whose two buttons are routed to the callback. Back cancels it but a
     * touch outside does not, show is skipped while the activity is finishing, and any exception
     * from show is printed and ignored.
     */
    public void showConfirmDialog(String msg, String
            positiveButtonTitle, String negativeButtonTitle, DialogCallback callback) {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomNew);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // String concatenation turns a null message into the text "null" rather than throwing.
        alertDialogBuilder.setMessage("" + msg);
        alertDialogBuilder.setCancelable(true);

        //Click listener
        alertDialogBuilder.setPositiveButton(positiveButtonTitle, (dialog, whichButton) -> callback.onPositive(dialog));
        alertDialogBuilder.setNegativeButton(negativeButtonTitle, (dialog, whichButton) -> callback.onNegative(dialog));
        alertDialogBuilder.setOnCancelListener(dialog -> {

        });

        //Dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        try {
            alertDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing())
                alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same home-page preference and password swap as the file route of launchFromIntent,
     * but marks the intent with from_splash instead of forwarding file extras, then finishes.
     */
    public final void launchHome(Class nextActivity) {

        Prefs.setString(this, "PREF_HOME_PAGE_ACTIVITY", nextActivity.getName());

        if (Prefs.getBoolean(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
            nextActivity = PasswordPageActivity.class;
        }


        Intent resultIntent = new Intent(this, nextActivity);
        resultIntent.putExtra("from_splash", true);
        AdsEngine.getInstance();
        AdsEngine.getInstance();
        resultIntent.putExtra("full_ads_type", "Launch");
        startActivity(resultIntent);

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the permission flags are read so that syncCheckBoxes can write to
        // the boxes.
        setContentView(R.layout.activity_mendatory_permission);
        adHelper = new AdHelper(PermissionActivityNew.this);
        otherPanel = findViewById(R.id.rl_other);
        mandatoryPanel = findViewById(R.id.rl_men_per);
        // The second panel stays hidden until showOtherPanel slides it in.
        otherPanel.setVisibility(View.GONE);
        skipButton = findViewById(R.id.btn_skip);
        RelativeLayout ll1 = findViewById(R.id.ll_1);
        RelativeLayout ll2 = findViewById(R.id.ll_2);
        RelativeLayout ll3 = findViewById(R.id.ll_3);
        RelativeLayout ll5 = findViewById(R.id.ll_5);
        RelativeLayout ll6 = findViewById(R.id.ll_6);
        RelativeLayout llAccess = findViewById(R.id.ll_4);
        nextButton = findViewById(R.id.btn_next);
        grantButton = findViewById(R.id.btn_grant_per);
        // Starts with the grant label; refreshPermissionViews switches it to the proceed text when
        // the second panel opens.
        nextButton.setText(getResources().getString(R.string.grant_permission));
        contactsCheckBox = findViewById(R.id.cb2);
        storageCheckBox = findViewById(R.id.cb3);
        phoneStateCheckBox = findViewById(R.id.cb1);
        audioCheckBox = findViewById(R.id.cb4);
        accessibilityCheckBox = findViewById(R.id.cb5);
        overlayCheckBox = findViewById(R.id.cb6);
        // Initial state comes straight from the system; refreshPermissionViews in onResume then
        // decides whether the second panel appears.
        phoneStateGranted = hasPermissions(phoneStatePermissions);
        audioGranted = hasPermissions(audioPermissions);
        storageGranted = hasPermissions(storagePermissions);
        contactsGranted = hasPermissions(contactsPermissions);
        syncCheckBoxes();
        skipButton.setOnClickListener(this);

        // The accessibility row is shown only on Android Q and later, matching the completion rule
        // that only those versions require accessibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            llAccess.setVisibility(View.VISIBLE);
        } else {
            llAccess.setVisibility(View.GONE);
        }


        // Each row requests its own group when tapped.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        llAccess.setOnClickListener(this);
        ll3.setOnClickListener(this);
        grantButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // If everything in allPermissions is already granted this goes straight to the second
            // panel; otherwise every entry is requested at once, and the answer arrives as request
            // code 103.
            case R.id.btn_next:
                if (hasAllPermissions()) {
                    showOtherPanel();
                } else {
                    ActivityCompat.requestPermissions(this, allPermissions, 103);
                }
                break;
            case R.id.btn_skip:
                // Skipping needs the same four flags the panel switch needs; without them only a
                // message appears.
                if (audioGranted && phoneStateGranted && storageGranted && contactsGranted) {
                    adHelper.setPermissionsGranted(true);


                    launchFromIntent(TransLaunchFullAdsActivity.class);
                } else
                    showMessage("Please allow recording permission!!");

                break;
            case R.id.btn_grant_per:
                // Same completion rule as showOtherPanel and proceedAfterPermissions: Q and
                // later needs accessibility and overlay, below Q needs overlay alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && accessibilityGranted && overlayGranted) {
                    adHelper.setPermissionsGranted(true);

                    launchFromIntent(TransLaunchFullAdsActivity.class);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && overlayGranted) {
                    adHelper.setPermissionsGranted(true);

                    launchFromIntent(TransLaunchFullAdsActivity.class);
                } else {
                    // Marks overlay as still wanted before proceedAfterPermissions may leave for
                    // accessibility settings, so that handleReturnFromSettings asks for overlay on
                    // the way back.
                    overlayRequestPending = true;
                    proceedAfterPermissions();
                }
                break;

            // Each row asks only while its flag is false; tapping a row whose group is granted
            // does nothing.
            case R.id.ll_1:
                if (!phoneStateGranted)
                    askPermissions(phoneStatePermissions, 10);
                break;
            case R.id.ll_2:
                if (!contactsGranted)
                    askPermissions(contactsPermissions, 11);
                break;
            case R.id.ll_5:
                if (!storageGranted)
                    askPermissions(storagePermissions, 12);
                break;
            case R.id.ll_6:
                if (!audioGranted)
                    askPermissions(audioPermissions, 13);
                break;
            case R.id.ll_3:
                if (!overlayGranted) {
                    requestOverlayPermission();
                }

                break;
            case R.id.btn_info:
                showInfoDialog(true);
                break;
            case R.id.btn_info_overlay:
                showInfoDialog(false);
                break;
            case R.id.ll_4:
                if (!accessibilityGranted)
                    openAccessibilitySettings();
                break;
        }
    }


    // True when a rationale should be shown for any of the given permissions
    public boolean shouldShowAnyRationale(final String[] permissions) {
        boolean showRationale = false;
        for (String permission : permissions) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (showRationale) break;
        }
        return showRationale;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103: {
                // An empty result array leaves the flags and the screen unchanged.
                if (grantResults.length > 0) {
                    if (!hasAllPermissions()) {
                        // Both the wording and the positive action depend on the rationale check.
                        // When no requested permission would show one, Grant opens this app's
                        // details page in system settings; otherwise it asks for the same list
                        // again with code 103.
                        showConfirmDialog(!shouldShowAnyRationale(permissions) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new DialogCallback() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (!shouldShowAnyRationale(permissions)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    requestPermissions(permissions, 103);
                                }
                                if (dialog != null) dialog.dismiss();

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                if (dialog != null) dialog.dismiss();

                            }
                        });
                        // All four flags are lowered even if some groups were granted;
                        // refreshPermissionViews raises each granted group again on the next
                        // onResume.
                        contactsGranted = false;
                        storageGranted = false;
                        phoneStateGranted = false;
                        audioGranted = false;
                    } else {
                        showOtherPanel();
                    }
                }
            }
            break;
            case 10:
                // Only grantResults[0], the result for READ_PHONE_STATE, decides this case; the
                // other entry's result is not read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneStateCheckBox.setChecked(true);
                    phoneStateGranted = true;
                } else {
                    // Unlike cases 11 to 13, the rationale here is checked over every permission
                    // returned in the result.
                    showConfirmDialog(!shouldShowAnyRationale(permissions) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.phonestate_permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new DialogCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowAnyRationale(permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                askPermissions(phoneStatePermissions, 10);
                            }
                            if (dialog != null) dialog.dismiss();

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();

                        }
                    });
                    phoneStateGranted = false;
                }
                break;
            case 11:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contactsCheckBox.setChecked(true);
                    contactsGranted = true;
                } else {
                    System.out.println("permission checking for contact    " + contactsGranted);
                    // Uses the WRITE_CONTACTS rationale: when none would be shown, Grant leads to
                    // the app details page; otherwise the group is asked for again with code 11.
                    showConfirmDialog(!shouldShowContactsRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.contact_permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new DialogCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowContactsRationale()) {
                                System.out.println("permission checking for contact positivebutton   " + contactsGranted);
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                askPermissions(contactsPermissions, 11);
                            }
                            if (dialog != null) dialog.dismiss();

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            System.out.println("permission checking for contact negativebutton   " + contactsGranted);
                            if (dialog != null) dialog.dismiss();


                        }
                    });
                    contactsGranted = false;
                }
                System.out.println("permission checking for contact end     " + contactsGranted);

                break;
            case 12:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageCheckBox.setChecked(true);
                    storageGranted = true;
                } else {
                    // Follows the contacts pattern with the storage group and code 12.
                    showConfirmDialog(!shouldShowStorageRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.storage_permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new DialogCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowStorageRationale()) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                askPermissions(storagePermissions, 12);
                            }
                            if (dialog != null) dialog.dismiss();

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();

                        }
                    });
                    storageGranted = false;
                }
                break;
            case 13:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    audioCheckBox.setChecked(true);
                    audioGranted = true;
                } else {
                    // Follows the same pattern with the audio group and code 13; the rationale
                    // check looks only at RECORD_AUDIO.
                    showConfirmDialog(!shouldShowRecordAudioRationale() ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.record_audio_permission_header), getResources().getString(R.string.grant), getResources().getString(R.string.deny), new DialogCallback() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            if (!shouldShowRecordAudioRationale()) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                askPermissions(audioPermissions, 13);
                            }
                            if (dialog != null) dialog.dismiss();

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();

                        }
                    });
                    audioGranted = false;
                }
                break;

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns after being stopped, such as coming back from
        // the accessibility settings screen.
        handleReturnFromSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the grants each time the activity returns to the front.
        refreshPermissionViews();
    }

    /**
     * Acts once per openAccessibilitySettings call, because the flag is cleared first. With
     * accessibility now on and overlay already passing the same check used for overlayGranted, it
     * continues to proceedAfterPermissions. Separately, a pending overlay request is resumed if
     * overlay still fails that check.
     */
    public final void handleReturnFromSettings() {
        if (returningFromSettings) {
            returningFromSettings = false;
            if (isAccessibilityServiceEnabled(this)) {
                accessibilityCheckBox.setChecked(true);
                accessibilityGranted = true;
                if (Calldorado.a(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                    proceedAfterPermissions();
                }
            }
            if (overlayRequestPending && !Calldorado.a(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                requestOverlayPermission();
            }
        }
    }

    /**
     * Hands a callback to Calldorado.a. Only a true argument marks overlay as granted, checks its
     * box and continues the flow, while the pending flag is cleared on any result.
     */
    public final void requestOverlayPermission() {
        Calldorado.a(this, permission -> {
            if (permission) {
                Calldorado.b(this);
                overlayCheckBox.setChecked(true);
                overlayGranted = true;
                proceedAfterPermissions();
            }
            if (overlayRequestPending) overlayRequestPending = false;
        });
    }

    /**
     * Below Android M there are no runtime grants, so this returns true. From M on it returns
     * false at the first entry of allPermissions not granted to this process.
     */
    public final boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : allPermissions) {
                if (checkPermission(permission, android.os.Process.myPid(),
                        android.os.Process.myUid())
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * panelShown is set first so that a refreshPermissionViews during the animation keeps the
     * panel visible. The mandatory panel is hidden only when the slide finishes. If the second
     * panel's settings are already satisfied, the flow launches right away.
     */
    public final void showOtherPanel() {
        panelShown = true;
        refreshPermissionStatus();
        Animation slideFromBottom = AnimationUtils.loadAnimation(this, R.anim.activity_slide_from_bottom);
        slideFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mandatoryPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        otherPanel.startAnimation(slideFromBottom);
        otherPanel.setVisibility(View.VISIBLE);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && accessibilityGranted && overlayGranted) ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && overlayGranted)) {
            adHelper.setPermissionsGranted(true);
            launchFromIntent(TransLaunchFullAdsActivity.class);
        }
    }

    /**
     * Asks for the next missing setting (accessibility on Android Q and later,
     * then overlay), or continues to launch when both are granted.
     */
    public final void proceedAfterPermissions() {
        // Each call advances one step; a step that leaves for settings or the overlay flow comes
        // back here through handleReturnFromSettings or the overlay callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!accessibilityGranted) {
                openAccessibilitySettings();
            } else if (!overlayGranted) {
                requestOverlayPermission();
            } else {
                adHelper.setPermissionsGranted(true);
                launchFromIntent(TransLaunchFullAdsActivity.class);
            }
        } else {
            if (!overlayGranted) {
                requestOverlayPermission();
            } else {
                adHelper.setPermissionsGranted(true);
                launchFromIntent(TransLaunchFullAdsActivity.class);
            }
        }
    }

    /**
     * The flag is set only if the settings screen actually starts; if no activity handles the
     * intent, nothing happens and the flow waits.
     */
    public final void openAccessibilitySettings() {
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            returningFromSettings = true;
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * One layout serves both dialogs: with accessibility true its default texts are kept, and with
     * false the header and subtext are replaced by the overlay strings. The OK text view cancels
     * the dialog.
     */
    public final void showInfoDialog(boolean accessibility) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View accessibilityView = inflater.inflate(R.layout.accessibility_permission_use, null);
        TextView ok = accessibilityView.findViewById(R.id.tv_ok);
        if (!accessibility) {
            TextView head = accessibilityView.findViewById(R.id.tv_header);
            TextView txt = accessibilityView.findViewById(R.id.subtext);
            head.setText(getResources().getString(R.string.req_overlay));
            txt.setText(getResources().getString(R.string.overlay_sub));
        }
        builder.setTitle(null);
        builder.setView(accessibilityView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Writes all four flags to their boxes and unchecks any group that is denied, whereas
     * refreshPermissionViews only ever checks boxes.
     */
    public final void syncCheckBoxes() {
        contactsCheckBox.setChecked(contactsGranted);
        storageCheckBox.setChecked(storageGranted);
        phoneStateCheckBox.setChecked(phoneStateGranted);
        audioCheckBox.setChecked(audioGranted);
    }

}
