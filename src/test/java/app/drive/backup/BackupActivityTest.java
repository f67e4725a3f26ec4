/*
 * Drives the Drive backup screen through sign-in, restore, download-all, delete and sign-out, with
 * the sign-in and Drive clients working on a folder tree under DriveResourceClient.localRoot(app).
 * The @Before method builds that tree with a backup folder holding two uploaded recordings. The
 * helpers feed results into onActivityResult as the sign-in screen (request code 0) and the file
 * picker (request code 1) would. AsyncTasks run inline and idle() drains the main looper, so after
 * each idle() the toasts, dialogs and files a step produced can be checked at once. Most tests
 * follow the order: sign in, open restore, pick, confirm.
 */
package app.drive.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.OpenFileActivityOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.core.util.StorageUtils;
import app.drive.record.CallRecordInfo;
import app.drive.ui.RecordingList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    static final String FOLDER = "Auto Call Recorder Files";

    final Application app = RuntimeEnvironment.getApplication();
    File backupFolder;

    @Before
    public void driveWithABackupFolder() throws Exception {
        // Runs every AsyncTask on the calling thread, so background work the screen starts is
        // finished when the starting call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        zbn.zbc(app).zbd();
        // Cleared here so that a test can see a restore set the flag.
        RecordingList.needsRefresh = false;
        backupFolder = new File(DriveResourceClient.localRoot(app), FOLDER);
        backupFolder.mkdirs();
        // The Drive root holds another folder besides FOLDER, so lookups run over more than one
        // entry.
        new File(DriveResourceClient.localRoot(app), "Photos").mkdirs();
        // Uploaded names carry an up_ part before the recording prefix, and a restore writes them
        // back without it, as the restored file checked below shows.
        put(FOLDER + "/up_" + StorageUtils.FILE_PREFIX + "1.wav", "first");
        put(FOLDER + "/up_" + StorageUtils.SECONDARY_FILE_PREFIX + "2.wav", "second");
    }

    void put(String path, String content) throws Exception {
        // Paths are relative to the Drive root, the same strings the tests later wrap in DriveId.
        try (FileOutputStream out = new FileOutputStream(new File(DriveResourceClient.localRoot(app), path))) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    GoogleSignInAccount account(BackupActivity activity) {
        return account(activity, null);
    }

    GoogleSignInAccount account(BackupActivity activity, Uri photo) {
        // The account gets exactly the scopes the activity reports as required, so none is missing
        // when the screen checks it. A null photo means no avatar.
        return GoogleSignInAccount.zaa("1", null, "ann@example.com", "Ann Example", "Ann", "Example",
                photo, Long.MAX_VALUE / 1000, "1", new HashSet<>(activity.getRequiredScopes()));
    }

    /** What Google's sign-in screen does: keeps the account and hands it back. */
    Intent signInResult(GoogleSignInAccount account) {
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    void signIn(BackupActivity activity) {
        // Request code 0 carries the sign-in result, as failuresAreReported also shows.
        activity.onActivityResult(0, Activity.RESULT_OK, signInResult(account(activity)));
        idle();
    }

    /** What the Drive file picker hands back. */
    void pick(BackupActivity activity, String path) {
        // Request code 1 carries the picked file's DriveId, built from its path under the Drive
        // root.
        activity.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID, new DriveId(path)));
        idle();
    }

    /**
     * Confirms the latest dialog. The platform and androidx dialog classes share
     * DialogInterface.BUTTON_POSITIVE, so the androidx constant finds the positive button of the
     * platform dialog.
     */
    static void yes() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Native graphics mode makes Bitmap hold real pixels, so the avatar's size and colour can be
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signInThenRestoreAPickedFile() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.btn_restore).performClick();
        // Restoring before sign-in only shows a toast.
        assertEquals(activity.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

        File photo = new File(app.getCacheDir(), "ann.png");
        // A 4x3 red image is saved as the account photo, and the avatar check later reads back
        // that size and pixel colour.
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_sign_in).performClick();
        idle();
        // The loading dialog is up while the sign-in screen is open. The loop over shown dialogs
        // further down checks that it was dismissed afterwards.
        assertTrue(activity.loadingDialog.isShowing());
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result goes back to the exact intent the activity started, this time carrying the
        // photo URI.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, signInResult(account(activity, Uri.fromFile(photo))));
        idle();
        assertTrue(activity.isSignedIn());
        // The account text shows the display name and the email on two lines.
        assertEquals("Ann Example\nann@example.com", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(3, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(1, 1));

        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        // Restore asks Drive for the picker through an IntentSender under request code 1. send()
        // starts the picker so that its extras can be read.
        assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(activity).getLastIntentSenderRequest().send();
        Intent picker = shadowOf(app).getNextStartedActivity();
        DriveId start = picker.getParcelableExtra(DriveClient.EXTRA_START_FOLDER);
        // The picker opens inside the backup folder.
        assertEquals(FOLDER, start.path);

        pick(activity, FOLDER + "/up_" + StorageUtils.FILE_PREFIX + "1.wav");
        yes();
        // The file is restored into the recording dir with the up_ part dropped and its content
        // unchanged.
        File restored = new File(StorageUtils.getRecordingDir(app), StorageUtils.FILE_PREFIX + "1.wav");
        assertEquals("first", new String(java.nio.file.Files.readAllBytes(restored.toPath()), "UTF-8"));
        assertEquals("File successfully downloaded", ShadowToast.getTextOfLatestToast());
        // A successful restore sets this flag.
        assertTrue(RecordingList.needsRefresh);

        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        // Restoring the same file again is refused because the local copy now exists.
        pick(activity, FOLDER + "/up_" + StorageUtils.FILE_PREFIX + "1.wav");
        yes();
        assertEquals("File Already exists", ShadowToast.getTextOfLatestToast());

        // signOut's success branch (it needs Google Play services, which this host lacks)
        activity.markSignedOut();
        assertEquals(activity.getString(R.string.not_signed_in), ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        assertNull(((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable());
    }

    BackupActivity signedIn() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        signIn(activity);
        return activity;
    }

    Metadata metadata(BackupActivity activity, String path) {
        // Reads the task's result straight away; the tests pass only paths that exist under the
        // Drive root.
        return activity.getDriveResourceClient().getMetadata(new DriveId(path).asDriveFile()).getResult();
    }

    @Test
    public void withoutTheBackupFolderNothingIsFound() {
        // Removing the backup folder, while Photos stays, leaves the screen nothing to restore
        // from.
        for (File file : backupFolder.listFiles()) file.delete();
        backupFolder.delete();
        BackupActivity activity = signedIn();
        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals("No backup file found", ShadowToast.getTextOfLatestToast());
        // No picker is requested when there is nothing to pick.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void downloadAllBringsEveryFile() throws Exception {
        BackupActivity activity = signedIn();
        // The list is copied into an ArrayList because downloadAll empties the list it is given.
        // Removing from the fixed-size list of Arrays.asList would throw
        // UnsupportedOperationException.
        List<Metadata> all = new ArrayList<>(Arrays.asList(
                metadata(activity, FOLDER + "/up_" + StorageUtils.FILE_PREFIX + "1.wav"),
                metadata(activity, FOLDER + "/up_" + StorageUtils.SECONDARY_FILE_PREFIX + "2.wav")));
        activity.downloadAll(all);
        ProgressDialog progress = activity.getProgressDialog();
        // The maximum is already set before idle(), so it is sized from the list when downloadAll
        // is called.
        assertEquals(2, progress.getMax());
        idle();
        assertTrue(new File(StorageUtils.getRecordingDir(app), StorageUtils.FILE_PREFIX + "1.wav").exists());
        assertTrue(new File(StorageUtils.getRecordingDir(app), StorageUtils.SECONDARY_FILE_PREFIX + "2.wav").exists());
        // The dialog advances one step per file, ending at 2 of 2.
        assertEquals(2, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(all.isEmpty());
        assertEquals(activity.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRecordRemovesTheFileFromDrive() {
        BackupActivity activity = signedIn();
        final List<String> results = new ArrayList<>();
        DriveBackupActivity.DownloadCallback callback = new DriveBackupActivity.DownloadCallback() {
            @Override
            public void onError(String e) {
                results.add(e);
            }

            @Override
            public void onSuccess() {
                results.add("deleted");
            }
        };
        CallRecordInfo record = new CallRecordInfo();
        // A record with no metadata fails with the message checked below, trailing space included.
        activity.deleteRecord(record, callback);
        record.metadata = metadata(activity, FOLDER + "/up_" + StorageUtils.FILE_PREFIX + "1.wav");
        activity.deleteRecord(record, callback);
        idle();
        // The error from the first call comes before the deletion reported by the second.
        assertEquals(Arrays.asList("Null CallRecordInfo ", "deleted"), results);
        assertFalse(new File(backupFolder, "up_" + StorageUtils.FILE_PREFIX + "1.wav").exists());
    }

    @Test
    public void downloadNamesStayInTheRecordingFolder() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        File dir = StorageUtils.getRecordingDir(app);
        // The part of the name before the prefix is dropped: x_ + prefix + 1.wav becomes prefix +
        // 1.wav in the recording dir.
        assertEquals(new File(dir, StorageUtils.FILE_PREFIX + "1.wav"),
                activity.getDownloadFile(new Metadata(null, "x_" + StorageUtils.FILE_PREFIX + "1.wav", "audio/wav")));
        // A name that climbs with .. still resolves, once made canonical, to x.wav inside the
        // recording dir.
        assertEquals(new File(dir, "x.wav").getCanonicalFile(),
                activity.getDownloadFile(new Metadata(null, StorageUtils.FILE_PREFIX + "/../../x.wav", "audio/wav")).getCanonicalFile());
        // A name with neither prefix gives the recording dir itself.
        assertEquals(dir, activity.getDownloadFile(new Metadata(null, "notes.txt", "text/plain")));
        // The same rule applies to a Drive REST file model, read by its name.
        assertEquals(new File(dir, StorageUtils.SECONDARY_FILE_PREFIX + "3.wav"),
                activity.getDownloadFile(new com.google.api.services.drive.model.File().setName("y_" + StorageUtils.SECONDARY_FILE_PREFIX + "3.wav")));
    }

    @Test
    public void failuresAreReported() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // A cancelled sign-in with no data shows a toast and leaves the signed-out text.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals("Sign-in failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.not_signed_in), ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());

        signIn(activity);
        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        // Cancelling the picker leaves the screen open.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_restore).performClick();
        idle();
        // A path with no file behind it fails when its metadata is fetched after the confirm.
        pick(activity, FOLDER + "/gone.wav");
        yes();
        assertEquals("Unable to retrieve metadata", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentSignInThenSignOutAndBack() {
        // Stores a signed-in account before the screen is created. The activity built on this line
        // is never set up and serves only for getRequiredScopes.
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account(Robolectric.buildActivity(BackupActivity.class).get()));
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class).setup();
        BackupActivity activity = controller.get();
        // Silent sign-in finishes on the main looper after setup, so idle() runs before the check.
        idle();
        assertTrue(activity.isSignedIn());

        // While signed in, the sign-in button asks to sign out, and yes() confirms.
        activity.findViewById(R.id.btn_sign_in).performClick();
        yes();
        // the library forgets the account at once; Google Play services, which would confirm the
        // sign-out, is not on this host, so the screen reports the failure and stays signed in
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertEquals("Error In Sigh Out", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());

        final List<Intent> refresh = new ArrayList<>();
        // Listens for the local broadcast the screen sends when it is left.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh.add(intent);
            }
        }, new IntentFilter("Saved_AUdio_Recording"));
        activity.onBackPressed();
        idle();
        // Leaving with back sends the broadcast with backupRefresh set to true.
        assertTrue(refresh.get(0).getBooleanExtra("backupRefresh", false));
    }
}
