package app.drive.backup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;

/**
 * The Drive backup screen: sign in or out, and restore recordings from the backup folder.
 */
public class BackupActivity extends DriveBackupActivity {

    public TextView accountText;
    public ImageView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_backup);
        accountText = findViewById(R.id.tv_account);
        avatarView = findViewById(R.id.iv_avatar);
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
        hideLoading();
        accountText.setText(getDisplayName() + "\n" + getEmail());
    }

    @Override
    public void setAvatar(Bitmap avatar) {
        super.setAvatar(avatar);
        avatarView.setImageBitmap(avatar);
    }

    @Override
    public void markSignedOut() {
        super.markSignedOut();
        accountText.setText(R.string.not_signed_in);
        avatarView.setImageDrawable(null);
    }

    @Override
    public void onSignInError() {
        accountText.setText(R.string.not_signed_in);
    }
}
