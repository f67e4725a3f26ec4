package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.autocallrecorder.R;

import common.core.app.base.BaseActivity;
import common.core.app.util.Prefs;

/**
 * The app lock: the right password goes on to the page named in PREF_HOME_PAGE_ACTIVITY, with the
 * extras this page was started with.
 */
public class PasswordPageActivity extends BaseActivity {

    public static final String PREF_PASSWORD = "PREF_PASSWORD";

    public EditText passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_page);
        passwordField = findViewById(R.id.et_password);
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlock(passwordField.getText().toString());
            }
        });
    }

    public final void unlock(String entered) {
        if (TextUtils.isEmpty(entered)) {
            showMessage(getString(R.string.empty_password));
        } else if (!entered.equals(Prefs.getString(this, PREF_PASSWORD, null))) {
            showMessage(getString(R.string.wrong_password));
        } else {
            Intent intent = new Intent();
            intent.setClassName(this, Prefs.getString(this, "PREF_HOME_PAGE_ACTIVITY", ""));
            if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        }
    }
}
