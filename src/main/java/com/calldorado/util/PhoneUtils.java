/*
 * Static, stateless phone helpers used around call handling and number search: call-state
 * transition tests, conversions between TelephonyManager int states and their string names,
 * lock-screen detection, number cleanup (normalizePhoneNumber, stripDialPrefix), and validation
 * that reports failures through a search listener. isSpecialNumber looks numbers up in the per-MCC
 * table in SpecialNumbers.
 */
package com.calldorado.util;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.android.Logger;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;

public class PhoneUtils {

    public static final String LOG_TAG = "Dsk";

    /**
     * True when the state just became CALL_STATE_IDLE from a different state, e.g. OFFHOOK to
     * IDLE; IDLE to IDLE is false.
     */
    public static boolean isChangeToZero(int prevState, int newState) {
        return (newState == TelephonyManager.CALL_STATE_IDLE && isDifferent(prevState, newState));
    }

    /**
     * True for a change into RINGING or OFFHOOK; a repeated identical state is false.
     */
    public static boolean isNonZeroChange(int prevState, int newState) {
        return (newState != TelephonyManager.CALL_STATE_IDLE && isDifferent(prevState, newState));
    }

    /**
     * Additionally excludes RINGING as the prior state, so IDLE to OFFHOOK is true while RINGING
     * to OFFHOOK is false.
     */
    public static boolean isNonZeroChangeNotFromRinging(int prevState, int newState) {
        return isNonZeroChange(prevState, newState) && prevState != TelephonyManager.CALL_STATE_RINGING;
    }

    public static boolean isDifferent(int prevState, int newState) {
        return newState != prevState;
    }

    /**
     * Any unknown int falls back to the idle state name, so the result is never null.
     */
    public static String getCallStateName(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return TelephonyManager.EXTRA_STATE_IDLE;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return TelephonyManager.EXTRA_STATE_OFFHOOK;
            case TelephonyManager.CALL_STATE_RINGING:
                return TelephonyManager.EXTRA_STATE_RINGING;
            default:
                return TelephonyManager.EXTRA_STATE_IDLE;
        }
    }

    /*
     * Treats the device as locked when the keyguard is shown or the screen
     * is off.
     */
    public static boolean isDeviceLocked(Context ctx) {
        boolean isLocked;

        KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);

        // A null KeyguardManager counts as not locked by keyguard, so the screen check below
        // decides.
        isLocked = (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode());

        if (!isLocked) {
            boolean isScreenOn;
            PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);

            // isInteractive replaces isScreenOn from API 20; a null PowerManager is treated as
            // screen on, so the device then counts as unlocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
                isScreenOn = powerManager == null || powerManager.isInteractive();
            else
                //noinspection deprecation
                isScreenOn = powerManager == null || powerManager.isScreenOn();

            isLocked = !isScreenOn;
        }

        return isLocked;
    }

    public static boolean isLengthInvalid(String number) {
        // Accepts 1 to 127 characters; an empty string or 128 or more characters is invalid.
        return number == null || TextUtils.isEmpty(number) || number.length() >= 128;
    }

    /**
     * Removes spaces, dashes and parentheses, keeps only what follows the last star, then drops
     * two zeros from a triple-zero start; e.g. "*31*(000) 12-3" becomes "000123" after cleanup and
     * the star cut, then "0123". Null input returns null.
     */
    public static String normalizePhoneNumber(String number) {
        String norm = null;
        if (number != null) {

            number = number.replace(" ", "");
            number = number.replace("-", "");
            number = number.replace("(", "");
            number = number.replace(")", "");

            int pos = number.lastIndexOf("*");
            if (pos != -1) {
                number = number.substring(pos + 1);
            }

            if (number.startsWith("000")) {
                number = number.substring(2);
            }

            norm = number;
        }

        return norm;
    }

    /**
     * Returns true when the number is rejected (null, bad length, or illegal characters), after
     * notifying the listener with an error code; false means it passed. Checks run in that order,
     * so only the first failing reason is reported.
     */
    public static boolean validatePhoneNumber(CDOPhoneNumber phoneNumber, CDOSearchProcessListener initListener) {
        if (phoneNumber == null || phoneNumber.getNumber() == null) {
            if (initListener != null) {
                initListener.onSearchFailed("ERROR_PHONENUMBER_NULL");
            }
            return true;
        } else if (isLengthInvalid(phoneNumber.getNumber())) {
            try {
                // The exception is thrown and caught locally just to print a stack trace; the
                // method still returns true afterwards.
                throw new Exception("Phonenumber is not correct length");
            } catch (Exception e) {
                e.printStackTrace();
                if (initListener != null) {
                    initListener.onSearchFailed("ERROR_PHONENUMBER_INCORRECT_LENGTH");
                }
            }
            return true;
        } else if (containsIllegalChars(phoneNumber.getNumber())) {
            try {
                throw new Exception("Phonenumber contains illegal characters");
            } catch (Exception e) {
                e.printStackTrace();
                if (initListener != null) {
                    initListener.onSearchFailed("ERROR_PHONENUMBER_CONTAINS_ILLEGAL_CHARS");
                }
            }
            return true;
        }
        return false;
    }

    public static boolean containsIllegalChars(String ins) {
        // Splitting with limit 2 yields more than one piece exactly when at least one of : ! " ; <
        // > = | & ? occurs anywhere, first or last position included; ins must be non-null.
        String[] arr = ins.split("[:!\";<>=|&?]", 2);
        return arr.length > 1;
    }

    public static boolean containsDigit(String text) {

        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isInvalidNumber(String number) {
        // Null, empty and the exact markers -1, (-1), -2, (-2) count as invalid; comparison is
        // exact, so " -1" with a leading space does not match.
        return number == null || number.length() == 0 || number.compareTo("-1") == 0 || number.compareTo("(-1)") == 0
                || number.compareTo("-2") == 0 || number.compareTo("(-2)") == 0;
    }

    /**
     * Produces key=value pairs joined by commas with no trailing comma, e.g. "a=1,b=2"; the
     * counter compared with size - 1 skips the last separator. No extras gives an empty string.
     */
    public static String intentExtrasToString(Intent intent) {
        StringBuilder sb = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            int size = extras.size();
            int counter = 0;
            for (String key : extras.keySet()) {
                sb.append(key).append("=").append(intent.getExtras().get(key));
                if (counter != size - 1) {
                    sb.append(",");
                }
                counter++;
            }
        }
        return sb.toString();
    }

    /**
     * Maps the EXTRA_STATE string back to an int; missing extras, a missing state or an
     * unrecognised string all yield CALL_STATE_IDLE.
     */
    public static int getCallStateFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (extras != null && intent.getExtras().getString(TelephonyManager.EXTRA_STATE) != null) {
            String extraState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            Logger.info(LOG_TAG, "TelephonyManager.EXTRA_STATE: " + extraState);
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState)) {
                // no change
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }
        }
        return state;
    }

    public static boolean isSpecialNumber(String mcc, String number) {
        Logger.info(LOG_TAG, "mcc = " + mcc + " : number = " + number);
        // A null MCC or number is never special; an MCC without a table entry also returns false.
        if (number == null || mcc == null) {
            return false;
        }

        String[] specialNumbers = SpecialNumbers.BY_MCC.get(mcc);
        if (specialNumbers != null) {
            for (String s : specialNumbers) {
                // Exact string equality, with no normalization applied to the number here.
                if (s.equals(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Strips a leading dial code prefix (0#, * or #) from the number.
     */
    public static String stripDialPrefix(String phoneNumber) {

        if (phoneNumber != null) {
            String result = "";

            // For "0#" the code runs up to the next "#": "0#31#123" becomes "31#123" after the
            // prefix, then "123".
            if (phoneNumber.startsWith("0#")) {
                result = phoneNumber.substring(2);

                int nextHashTagIndex = result.indexOf("#");
                if (nextHashTagIndex == -1) {
                    // Dial code is perhaps only missing an additional hashtag
                    // after the prefix. Return right away.
                    return result;
                }

                if (nextHashTagIndex != result.length()) {
                    result = result.substring(nextHashTagIndex + 1);
                } else {
                    // The next hashtag was at the end of the string and no
                    // further information is to be found
                    result = "";
                }
            } else if (phoneNumber.startsWith("*") || phoneNumber.startsWith("#")) {
                // For "*" or "#" the first following "#" is used if present, otherwise the first
                // "*": "*21*456" gives "456", while "*1*2#3" gives "3" because "#" wins over an
                // earlier "*".
                result = phoneNumber.substring(1);

                int nextHashTagIndex = result.indexOf("#");
                if (nextHashTagIndex == -1) {
                    nextHashTagIndex = result.indexOf("*");
                }

                // With no second symbol the remainder is returned as is, e.g. "#123" gives "123".
                if (nextHashTagIndex == -1) {
                    // phonenumber is perhaps only missing a sharp symbol
                    // after the prefix. Return right away.
                    return result;
                }

                if (nextHashTagIndex != result.length()) {
                    result = result.substring(nextHashTagIndex + 1);
                } else {
                    // The next hashtag was at the end of the string and no
                    // further information is to be found
                    result = "";
                }
            } else {
                // No dial prefix present
                result = phoneNumber;
            }

            return result;
        }
        return null;

    }

    public static boolean hasCallLogPermission(Context ctx) {
        String model = Build.MANUFACTURER;
        Logger.info(LOG_TAG, "model is = " + model);
        // Huawei devices are always reported as lacking call log access
        if (model.equals("HUAWEI")) {
            return false;
        }

        // checkCallingOrSelfPermission on the application context; isPermissionGranted relies on
        // this result below API 23.
        int check = ctx.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG);
        Logger.info(LOG_TAG, "Permission to read from log: " + check);
        return check == PackageManager.PERMISSION_GRANTED;
    }
}
