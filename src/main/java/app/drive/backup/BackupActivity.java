package app.drive.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.autocallrecorder.R;

/**
 * The Drive backup screen: sign in or out, and restore recordings from the backup folder.
 */
public class BackupActivity extends DriveBackupActivity {

    public TextView accountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_backup);
        accountText = findViewById(R.id.tv_account);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSignIn();
            }
        });
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchBackupFiles(false);
            }
        });
        silentSignIn();
    }

    @Override
    public void onDriveReady() {
        accountText.setText(getDisplayName() + "\n" + getEmail());
    }

    @Override
    public void onSignInError() {
        accountText.setText(R.string.not_signed_in);
    }
}
