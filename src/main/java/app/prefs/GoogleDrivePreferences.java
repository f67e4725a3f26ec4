package app.prefs;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Google Drive sign-in state, kept in shared preferences.
 */
public class GoogleDrivePreferences {

    public final SharedPreferences preferences;

    public GoogleDrivePreferences(Context context) {
        preferences = context.getSharedPreferences("google_drive", Context.MODE_PRIVATE);
    }

    public void setSignedIn(boolean signedIn) {
        preferences.edit().putBoolean("signed_in", signedIn).apply();
    }

    public void setAccount(Account account) {
        preferences.edit()
                .putString("account_name", account == null ? null : account.name)
                .putString("account_type", account == null ? null : account.type)
                .apply();
    }
}
