/*
 * Starts phone and email activities from a context. callNumber places a call directly when the
 * call permission is granted, and falls back to opening the dialer with the number when the call
 * cannot be started. The listener hears of it only when that dialer fallback also fails. sendEmail
 * opens a chooser for a mailto intent.
 */
package com.calldorado.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.calldorado.android.ui.CallListener;

import androidx.core.content.ContextCompat;

public final class IntentHelper {

    public static void callNumber(Context context, String phoneNumber, CallListener callListener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // An empty or null number opens the bare dialer instead of calling. Otherwise the
                // trimmed number becomes a tel URI, so " 5550100 " is dialled as tel:5550100.
                if (TextUtils.isEmpty(phoneNumber)) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL));
                } else {
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.trim())));
                }
                // Returning here keeps the dialer fallback below from also running after a call
                // has started.
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // No activity handles the call, so the dialer is tried instead; fromParts encodes
                // the number as the scheme-specific part rather than parsing it.
                try {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber.trim(), null)));
                } catch (Exception dialException) {
                    dialException.printStackTrace();
                    // The listener is told only when both the call and the dialer have failed.
                    callListener.onCallFailed();
                }
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
                // This is the same dialer fallback, for when the platform refuses the call even
                // though the permission check passed.
                try {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber.trim(), null)));
                } catch (Exception dialException) {
                    dialException.printStackTrace();
                    callListener.onCallFailed();
                }
                return;
            }
        }
        // Without the call permission, only the dialer can be opened
        try {
            // A null number opens the dialer with nothing entered.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber == null ? "" : phoneNumber.trim(), null)));
        } catch (Exception e) {
            e.printStackTrace();
            callListener.onCallFailed();
        }
    }

    public static void sendEmail(Context context, String recipient, String sub, String msg) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
        i.putExtra(Intent.EXTRA_SUBJECT, sub);
        // The message is parsed as HTML, so tags in msg become styled text rather than literal
        // characters.
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg));
        try {
            // A chooser with no title lets the user pick a mail app; a failure to start it is only
            // logged, and no caller is told.
            context.startActivity(Intent.createChooser(i, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
