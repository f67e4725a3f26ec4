/*
 * Base activity that signs the user in with Google Sign-In, builds Drive clients, and downloads or
 * deletes backup recordings between Drive and the local recording directory. Sign-in goes through
 * SignInTask, which either finds a cached account holding every required scope or launches the
 * sign-in screen whose answer returns in onActivityResult. Both paths end in startSession, which
 * fills the Drive client fields that every Drive method below reads, so those methods need a
 * session first. A restore runs fetchBackupFiles, then BackupListListener, openFilePicker,
 * onActivityResult completing openFileTask, BackupFileListener, confirmDownload, checkAndDownload,
 * downloadAndNotify and finally downloadToFile. Subclasses react through onDriveReady and
 * onSignInError.
 */
package app.drive.backup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.autocallrecorder.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.OpenFileActivityOptions;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.core.app.base.BaseActivity;
import app.drive.record.CallRecordInfo;
import app.core.util.StorageUtils;
import app.drive.model.DriveFileWrapper;
import app.drive.ui.RecordingList;
import app.prefs.GoogleDrivePreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DriveBackupActivity extends BaseActivity {
    /**
     * Request codes used to tell the sign-in result apart from the file-picker result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 0;
    private static final int REQUEST_CODE_OPEN_ITEM = 1;
    public DriveClient driveClient;
    public DriveResourceClient driveResourceClient;
    /**
     * Completion source for the picker that is currently open. Each openFilePicker call replaces
     * it, so only the latest picker's task receives the result from onActivityResult.
     */
    public TaskCompletionSource<DriveId> openFileTask;
    /**
     * Set by showProgressDialog; incrementProgress and hideProgress dereference it, so they
     * require showProgressDialog to have run first.
     */
    public ProgressDialog progressDialog;
    public Bitmap avatar;
    /**
     * Static, so the flag is shared by every instance. The first instance to restart consumes it
     * in onRestart and tries a silent sign-in.
     */
    public static boolean pendingRestart;
    /**
     * Becomes true only in startSession; markSignedOut and handleSignInFailure clear it.
     * fetchBackupFiles and silentSignIn gate on it.
     */
    public boolean signedIn = false;

    /**
     * Provides the name of the logged in user
     *
     * @return the display name of the signed-in account.
     */
    public String getDisplayName() {
        // Precondition: an account must be signed in, because the last signed-in account is
        // dereferenced without a null check. The same holds for getEmail and getPhotoUrl.
        return getSignedInAccount(this).getDisplayName();
    }

    /**
     * Provides the user's Google email
     *
     * @return the email of the signed-in account.
     */
    public String getEmail() {
        return getSignedInAccount(this).getEmail();
    }


    public Bitmap getAvatar() {
        return avatar;
    }

    public final String getPhotoUrl() {
        Uri photoUrl = getSignedInAccount(this).getPhotoUrl();
        // An account without a profile photo yields null, and startSession passes that on to
        // loadAvatar.
        return photoUrl == null ? null : photoUrl.toString();
    }

    /**
     * Signs in without prompting the user, if not already signed in.
     */
    public void silentSignIn() {
        // Skips the background lookup when a session already exists, so repeated calls don't
        // rebuild the Drive clients.
        if (signedIn) return;

        // Without prompting, an account lacking the required scopes produces a null result, so no
        // UI appears and no error callback fires. The activity itself is passed as the Context
        // that doInBackground reads.
        new SignInTask(new WeakReference<>(this), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * Callback once the Drive clients have been created for the signed-in account
     */
    public abstract void onDriveReady();

    /**
     * Callback whenever a sign-in attempt failed
     */
    public abstract void onSignInError();

    /**
     * Get the signed in state of the app.
     *
     * @return true if signed in, false otherwise
     */
    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Start the sign in if necessary, otherwise ask whether to sign out of the app
     */
    public void toggleSignIn() {
        // A signed-in user is asked to confirm logout; anyone else starts a prompted sign-in.
        if (isSignedIn())
            showLogoutDialog();
        else startSignInFlow();
    }

    public void incrementProgress() {
        // Advances the horizontal bar by one file. downloadNext calls it after each successful
        // download, so the bar reaches its max exactly when the list is empty.
        progressDialog.incrementProgressBy(1);
    }

    public void markSignedOut() {
        signedIn = false;
    }


    public final void showLogoutDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        //set title
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.icon_100);
        //set message
        builder.setMessage("Want to logout from this account?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        //when we press yes
                        dialog.cancel();
                        // Closes the dialog before signing out; signOut then shows its own loading
                        // indicator.
                        signOut();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        //show dialog
        alertDialog.show();
    }

    /**
     * Start a sign in, prompting the user with the sign-in activity if needed. The result is handled in onActivityResult.
     */
    public void startSignInFlow() {
        // With prompt true, loading is shown in onPreExecute. If no cached account grants every
        // required scope, the sign-in intent is launched under REQUEST_CODE_SIGN_IN.
        new SignInTask(new WeakReference<>(this), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * Clears the session flag and hides the loading indicator that a prompted SignInTask showed,
     * then informs the subclass last, so it sees the final state.
     */
    public final void handleSignInFailure() {
        signedIn = false;
        hideLoading();
        showToast("Sign-in failed.");
        onSignInError();
    }

    /**
     * Looks up the account off the main thread and acts on the main thread. The result is either a
     * GoogleSignInAccount to start a session with, an Intent to launch, or null for nothing to do.
     * The activity is held weakly so the task does not keep it alive.
     */
    public static class SignInTask extends AsyncTask<Context, Void, Object> {
        public final WeakReference<DriveBackupActivity> activityRef;
        public final boolean prompt;

        public SignInTask(WeakReference<DriveBackupActivity> activityRef) {
            this(activityRef, false);
        }

        public SignInTask(WeakReference<DriveBackupActivity> activityRef, boolean prompt) {
            this.activityRef = activityRef;
            this.prompt = prompt;
        }

        @Override
        public Object doInBackground(Context... contexts) {
            DriveBackupActivity activity = activityRef.get();
            // contexts[0] is the activity passed to executeOnExecutor by silentSignIn and
            // startSignInFlow.
            GoogleSignInAccount googleSignInAccount = activity.getSignedInAccount(contexts[0]);

            // The account must grant every scope in getRequiredScopes. An account holding only
            // some of them is treated like no account and falls through to the prompt or null
            // branch.
            if (googleSignInAccount != null && googleSignInAccount.getGrantedScopes().containsAll(activity.getRequiredScopes())) {
                return googleSignInAccount;
            }

            // Only the prompted path builds the sign-in intent.
            if (prompt)
                return activity.getSignInClient(contexts[0]).getSignInIntent();

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Silent sign-in shows no loading, so nothing is visible while it runs.
            if (prompt)
                activityRef.get().showLoading();
        }


        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            if (result != null) {
                DriveBackupActivity activity = activityRef.get();

                // A cached account with all scopes starts the session at once, without any sign-in
                // screen.
                if (result instanceof GoogleSignInAccount) {
                    activity.startSession((GoogleSignInAccount) result);
                } else {
                    // Launches the sign-in UI; its outcome arrives in onActivityResult under
                    // REQUEST_CODE_SIGN_IN.
                    activity.startActivityForResult((Intent) result, REQUEST_CODE_SIGN_IN);
                }
            }
        }
    }

    public final void sendRefreshBroadcast() {
        // Local broadcast, seen only by receivers registered in this process. The backupRefresh
        // extra lets them tell it apart from other broadcasts with the same action.
        Intent intent = new Intent("Saved_AUdio_Recording");
        intent.putExtra("backupRefresh", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void signOut() {
        showLoading();
        // Loading is shown before the asynchronous sign-out. Success hides it and clears signedIn
        // but leaves driveClient and driveResourceClient as they were. Listeners tied to this
        // activity are removed when it stops.
        getSignInClient(this)
                .signOut()
                .addOnSuccessListener(
                        this,
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                hideLoading();
                                markSignedOut();
                            }
                        })
                .addOnFailureListener(
                        this,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                hideLoading();
                                showToast("Error In Sigh Out");
                            }
                        });
    }

    public ProgressDialog showProgressDialog(int max, String message) {
        // Builds a new dialog on every call and replaces the field. It cannot be cancelled by back
        // or an outside touch, and its max is the number of files, starting from 0.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(max);
        progressDialog.show();
        return progressDialog;
    }

    public void hideProgress() {
        // Precondition: showProgressDialog has run since the field is otherwise null.
        progressDialog.dismiss();
        progressDialog.cancel();
    }

    /**
     * Returns the last signed in account, or null.
     */
    public final GoogleSignInAccount getSignedInAccount(Context context) {
        // Returns null when no account has signed in on this device.
        return GoogleSignIn.getLastSignedInAccount(context);
    }


    public DriveClient getDriveClient() {
        return driveClient;
    }

    public DriveResourceClient getDriveResourceClient() {
        return driveResourceClient;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public Task<DriveId> openFilePickerAt(DriveId driveId) {
        // Opens the picker with its start folder set to the given folder; BackupListListener
        // passes the backup folder.
        return openFilePicker(new OpenFileActivityOptions.Builder().setActivityStartFolder(driveId).build());
    }

    /**
     * Prompts the user to select a file using OpenFileActivity.
     *
     * @return Task that resolves with the selected item's ID.
     */
    public final Task<DriveId> openFilePicker(OpenFileActivityOptions options) {
        // A fresh source per call. It is completed either by onActivityResult or by the failure
        // listener below.
        openFileTask = new TaskCompletionSource<>();
        getDriveClient()
                .newOpenFileActivityIntentSender(options)
                .continueWith((Continuation<IntentSender, Void>) task -> {
                    startIntentSenderForResult(task.getResult(), REQUEST_CODE_OPEN_ITEM, null, 0, 0, 0);
                    return null;
                }).addOnFailureListener(e -> openFileTask.setException(e));
        // The returned task completes after the picker closes, not when this method returns.
        return openFileTask.getTask();
    }

    /**
     * Maps a Drive title to a local file. Everything before the first FILE_PREFIX is dropped and
     * the prefix is kept, with SECONDARY_FILE_PREFIX tried only when FILE_PREFIX is absent. For
     * example, "old_" + FILE_PREFIX + "a.mp3" becomes FILE_PREFIX + "a.mp3". A title with neither
     * prefix maps to "", which resolves to the recording directory itself; checkAndDownload then
     * reports it as already existing whenever that directory exists.
     */
    public File getDownloadFile(Metadata metadata) {
        String fileName = metadata.getTitle();
        if (fileName.contains(StorageUtils.FILE_PREFIX))
            fileName = fileName.substring(fileName.indexOf(StorageUtils.FILE_PREFIX));
        else if (fileName.contains(StorageUtils.SECONDARY_FILE_PREFIX))
            fileName = fileName.substring(fileName.indexOf(StorageUtils.SECONDARY_FILE_PREFIX));
        else fileName = "";
        return resolveInRecordingDir(fileName);
    }

    /**
     * Keeps the resolved path inside the recording directory. Both paths are canonicalized, and
     * the result is accepted only if it equals the directory or lies below it.
     */
    private File resolveInRecordingDir(String fileName) {
        File dir = new File(StorageUtils.getRecordingDir(this), "");
        File file = new File(StorageUtils.getRecordingDir(this), fileName);
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // A separator is appended to base before the prefix check so that a sibling such as
            // "/rec2" does not pass as being under "/rec". It is not appended twice when base
            // already ends with one, as the root "/" does.
            if (path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator))
                return file;
        } catch (IOException ignored) {
        }
        // Reached when the name escapes the directory or canonicalization fails. Only the last
        // path segment is kept, so "../x.mp3" becomes "x.mp3" inside the recording directory.
        return new File(StorageUtils.getRecordingDir(this), new File(fileName).getName());
    }

    /**
     * Same prefix rules as the Metadata overload, applied to the name of a Drive REST API file
     * model.
     */
    public File getDownloadFile(com.google.api.services.drive.model.File file) {
        String fileName = file.getName();
        if (fileName.contains(StorageUtils.FILE_PREFIX))
            fileName = fileName.substring(fileName.indexOf(StorageUtils.FILE_PREFIX));
        else if (fileName.contains(StorageUtils.SECONDARY_FILE_PREFIX))
            fileName = fileName.substring(fileName.indexOf(StorageUtils.SECONDARY_FILE_PREFIX));
        else fileName = "";
        return resolveInRecordingDir(fileName);
    }

    /**
     * Both buttons close the dialog, and it cannot be dismissed any other way, so every pick leads
     * to either a download attempt or, when finishWhenDone is set, finishing the activity.
     */
    public void confirmDownload(Context context, final DriveId id, boolean finishWhenDone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to download?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        //when we press yes
                        dialog.cancel();
                        // Hands over to checkAndDownload, which skips the download if a local file
                        // with the same name already exists.
                        checkAndDownload(id.asDriveFile(), finishWhenDone);
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                        if (finishWhenDone) finish();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The scopes requested here match those in getRequiredScopes; SignInTask compares an account's
     * granted scopes against that set. Email and profile are requested so getEmail, getDisplayName
     * and getPhotoUrl return values.
     */
    public final GoogleSignInClient getSignInClient(Context context) {

        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("="))
                        .requestScopes(new Scope("="))
                        .requestEmail()
                        .requestProfile()
                        .build();
        return GoogleSignIn.getClient(context, signInOptions);
    }

    public final Set<Scope> getRequiredScopes() {
        // Built fresh on each call and used by SignInTask's containsAll check.
        Set<Scope> requiredScopes = new HashSet<>(2);
        requiredScopes.add(new Scope("="));
        requiredScopes.add(new Scope("="));
        return requiredScopes;
    }

    public final void startSession(GoogleSignInAccount signInAccount) {
        // Both clients are built on the application context for this account. Every Drive call in
        // this class reads these fields.
        driveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
        driveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
        // The fields and the flag are set before onDriveReady, so the subclass can use the Drive
        // methods from inside that callback.
        signedIn = true;
        onDriveReady();
        // Clears the previous account's avatar at once; getAvatar returns null until
        // BitmapLoadTask stores the new bitmap.
        avatar = null;
        loadAvatar(getPhotoUrl());
    }

    public final void loadAvatar(String url) {
        // The URL is the single task parameter, read as strings[0].
        new BitmapLoadTask(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }


    /**
     * Loads the profile picture in the background. Only a non-null bitmap replaces the avatar, so
     * a failed load leaves it null.
     */
    public static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        public final WeakReference<DriveBackupActivity> activityRef;

        public BitmapLoadTask(WeakReference<DriveBackupActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            return StorageUtils.loadBitmap(strings[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                activityRef.get().setAvatar(bitmap);
            }
        }
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared before signing in, so a later restart does not repeat the attempt
        // unless something sets it again.
        if (pendingRestart) {
            pendingRestart = false;
            silentSignIn();
        }
    }

    /**
     * The callback may be null for fire-and-forget deletion. A failure passes only the exception
     * message on.
     */
    public final void deleteDriveFile(final DriveFile driveFile, final DownloadCallback callback) {
        getDriveResourceClient()
                .delete(driveFile)
                .addOnSuccessListener(this,
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (callback != null)
                                    callback.onSuccess();
                            }
                        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null)
                            callback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Opens the file read-only and streams it to target in 1024-byte chunks. On success the
     * contents are discarded, the callback runs, and RecordingList is flagged for refresh. An
     * IOException also discards the contents, then goes through onError, which shows a toast and
     * calls callback.onError. Unlike deleteDriveFile, callback must not be null here.
     */
    public final void downloadToFile(DriveFile driveFile, final File target, final DownloadCallback callback) {
        OpenFileCallback openFileCallback =
                new OpenFileCallback() {
                    @Override
                    public void onProgress(long bytesDownloaded, long bytesExpected) {
                    }

                    @Override
                    public void onError(Exception e) {
                        showToast(e.getMessage());
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onContents(DriveContents driveContents) {
                        // onContents gets called when the file is opened.
                        try (InputStream inputStream = driveContents.getInputStream();
                             OutputStream outputStream = new FileOutputStream(target)) {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buf)) != -1) {
                                outputStream.write(buf, 0, len);
                            }
                            inputStream.close();
                            outputStream.flush();
                            outputStream.close();
                            // The contents were opened read-only, so discarding only releases
                            // them; nothing is written back to Drive.
                            getDriveResourceClient().discardContents(driveContents);
                            callback.onSuccess();
                            RecordingList.needsRefresh = true;
                        } catch (IOException e) {
                            getDriveResourceClient().discardContents(driveContents);
                            onError(e);
                        }
                    }
                };
        getDriveResourceClient()
                .openFile(driveFile, DriveFile.MODE_READ_ONLY, openFileCallback);
    }

    /**
     * Wraps downloadToFile with a loading indicator and a result toast. Both outcomes hide the
     * loading first and then, if finishWhenDone is set, finish the activity.
     */
    public void downloadAndNotify(DriveFile driveFile, File destination, boolean finishWhenDone) {

        showLoading();

        ExecutorService executor = Executors.newSingleThreadExecutor();

        downloadToFile(driveFile, destination, new DownloadCallback() {
            @Override
            public void onError(String e) {
                hideLoading();
                showToast(e);
                executor.shutdown();
                if (finishWhenDone) finish();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                showToast("File successfully downloaded");
                executor.shutdown();

                RecordingList.needsRefresh = true;
                if (finishWhenDone) finish();
            }
        });
    }

    /**
     * Fetches the metadata to derive the local file name and refuses to overwrite an existing
     * file. With finishWhenDone, every end state finishes the activity: file exists, metadata
     * failure, or download error or success.
     */
    public final void checkAndDownload(DriveFile driveFile, boolean finishWhenDone) {
        getDriveResourceClient()
                .getMetadata(driveFile)
                .addOnSuccessListener(this,
                        new OnSuccessListener<Metadata>() {
                            @Override
                            public void onSuccess(Metadata metadata) {
                                File file = getDownloadFile(metadata);
                                if (file.exists()) {
                                    showToast("File Already exists");
                                    if (finishWhenDone) finish();
                                } else {
                                    // Downloads by the metadata's own DriveId, not the DriveFile
                                    // passed in.
                                    downloadAndNotify(metadata.getDriveId().asDriveFile(), file, finishWhenDone);
                                }
                            }
                        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showToast("Unable to retrieve metadata");
                        if (finishWhenDone) finish();
                    }
                });
    }

    /**
     * Shared by downloads and deletions; onError receives a message string, not the exception.
     */
    public interface DownloadCallback {
        void onError(String e);

        void onSuccess();
    }

    public void deleteMetadataFile(Metadata metadata, DownloadCallback downloadCallback) {
        // Null metadata is reported at once with no Drive call, and silently if there is no
        // callback.
        if (metadata == null) {
            if (downloadCallback != null) downloadCallback.onError("Null Metadata ");
            return;
        }
        DriveFile driveFile = metadata.getDriveId().asDriveFile();
        deleteDriveFile(driveFile, downloadCallback);
    }

    /**
     * Only CallRecordInfo is handled. Any other type returns without calling the callback.
     */
    public void deleteRecord(DriveFileWrapper driveFileWrapper, DownloadCallback callback) {
        if (driveFileWrapper instanceof CallRecordInfo) {
            CallRecordInfo callRecordInfo = (CallRecordInfo) driveFileWrapper;
            Metadata metadata = callRecordInfo.metadata;
            // A CallRecordInfo without metadata is reported as an error, not skipped.
            if (metadata == null) {
                if (callback != null) callback.onError("Null CallRecordInfo ");
                return;
            }
            DriveFile driveFile = metadata.getDriveId().asDriveFile();
            deleteDriveFile(driveFile, callback);
        }
    }

    /**
     * Downloads the files one after another, each started from the previous one's success
     * callback. Precondition: the list is non-empty and mutable, because downloadNext reads index
     * 0 first and then removes items from the caller's list.
     */
    public void downloadAll(List<Metadata> metaDataList) {
        showProgressDialog(metaDataList.size(), "Downloading...");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        downloadNext(metaDataList, executor);
    }

    /**
     * With three items, each success removes the head and advances the bar, 1, 2, then 3. When the
     * list is empty the dialog closes and a success message appears. Any error stops the chain and
     * leaves the remaining items in the list. Unlike checkAndDownload, there is no existence
     * check, so a local file with the same name is overwritten.
     */
    public final void downloadNext(List<Metadata> metaDataList, final ExecutorService executor) {
        Metadata metadata = metaDataList.get(0);
        downloadToFile(metadata.getDriveId().asDriveFile(), getDownloadFile(metadata), new DownloadCallback() {
            @Override
            public void onError(String message) {
                finishDownload(executor);
                showToast(message);
            }

            @Override
            public void onSuccess() {
                metaDataList.remove(0);
                incrementProgress();
                if (metaDataList.size() == 0) {
                    finishDownload(executor);
                    showMessage(getString(R.string.download_success));
                } else downloadNext(metaDataList, executor);
            }
        });
    }

    /**
     * Sets the refresh flag on both the success and the error path, since earlier files in the
     * batch may already be on disk.
     */
    public final void finishDownload(ExecutorService executor) {
        RecordingList.needsRefresh = true;
        hideProgress();
        executor.shutdown();
    }

    /**
     * Handles sign-in and file picker results.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // A cancelled sign-in, or one that returned no data, counts as a failure.
                if (resultCode != RESULT_OK || data == null) {
                    handleSignInFailure();
                    return;
                } else {
                    // The account task is checked at once rather than through a listener.
                    Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                    if (getAccountTask.isSuccessful()) {
                        // The signed-in flag and account are saved to preferences before the
                        // session starts, so they are stored even if onDriveReady fails.
                        GoogleDrivePreferences googleDrivePreferences = new GoogleDrivePreferences(this);
                        googleDrivePreferences.setSignedIn(true);
                        googleDrivePreferences.setAccount(getAccountTask.getResult().getAccount());
                        startSession(getAccountTask.getResult());
                    } else handleSignInFailure();
                }
                break;
            case REQUEST_CODE_OPEN_ITEM:
                // The picked item's DriveId comes from the result extra and completes the task
                // that BackupListListener is waiting on.
                if (resultCode == RESULT_OK && data != null) {
                    DriveId driveId = data.getParcelableExtra(
                            OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID
                    );
                    openFileTask.setResult(driveId);
                } else {
                    // Checked because the intent-sender failure listener may already have
                    // completed the task, and a TaskCompletionSource cannot be completed twice.
                    if (!openFileTask.getTask().isComplete())
                        openFileTask.setException(new RuntimeException("Unable to open file"));
                }
                break;
            default:
        }
    }

    /**
     * Lists folders under the Drive root and lets BackupListListener find the backup folder. When
     * not signed in, only a toast is shown and finishOnFailure is ignored.
     */
    public void fetchBackupFiles(boolean finishOnFailure) {
        if (!isSignedIn()) {
            showToast(getString(R.string.login_first));
            return;
        }

        showLoading();

        // Matches only folders that are not in the trash; the title is checked later by
        // BackupListListener.
        Query query =
                new Query.Builder()
                        .addFilter(
                                Filters.and(
                                        Filters.eq(SearchableField.MIME_TYPE, DriveFolder.MIME_TYPE),
                                        Filters.eq(SearchableField.TRASHED, false)))
                        .build();

        getDriveResourceClient()
                .getRootFolder().continueWithTask(new Continuation<DriveFolder, Task<MetadataBuffer>>() {
            @Override
            public Task<MetadataBuffer> then(Task<DriveFolder> task) throws Exception {

                return getDriveResourceClient()
                        .queryChildren(task.getResult(), query);
            }
        })
                .addOnSuccessListener(this, new BackupListListener(DriveBackupActivity.this, finishOnFailure))
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Hides the loading shown above; on success BackupListListener hides it
                        // instead.
                        hideLoading();
                        e.printStackTrace();
                        showToast(e.getMessage());
                        if (finishOnFailure) finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Sent before super so listeners learn about backup changes before the activity closes.
        sendRefreshBroadcast();
        super.onBackPressed();
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; an empty file gives an empty array.
     * The input stream is closed even when a read fails.
     */
    public byte[] readBytes(File file) throws IOException {
        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        }
    }
}
