/*
 * Base activity that signs the user in to Google Drive, holds the Drive clients and copies
 * recordings between Drive and the local recording directory. Sign-in runs through SignInTask: a
 * stored account with both scopes goes straight to initDriveClients, and otherwise an interactive
 * task launches the sign-in intent, whose answer arrives in onActivityResult. Restoring a backup
 * chains findBackupFolder, BackupFolderListener, the file picker (completed in onActivityResult
 * through openFileTask), BackupFileListener, confirmDownload, fetchMetadataAndDownload and
 * downloadToFile. Batch downloads walk a list one file at a time and advance a progress dialog.
 */
package app.drive.ui;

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

import app.drive.record.CallRecordInfo;
import common.core.app.base.BaseActivity;
import app.core.util.StorageUtils;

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

/**
 * An abstract activity with facilities to manage user sign-in and getting instances of the Drive
 * client and resource client. Sub-classes are ready to perform operations on Drive upon
 * successful sign-in via the helper methods provided.
 */
public abstract class DriveBackupActivity extends BaseActivity
{

    /**
     * Request codes that let onActivityResult tell the sign-in result apart from the file picker
     * result.
     */
    private static final int REQUEST_CODE_SIGNIN = 0;
    private static final int REQUEST_CODE_OPEN_FILE = 1;

    /**
     * Static, so the flag outlives a single instance; onRestart clears it and retries a silent
     * sign-in once.
     */
    public static boolean pendingBackup = false;
    /**
     * Set only by initDriveClients and cleared on sign-out or sign-in failure; findBackupFolder
     * and checkSilentSignIn test it before doing any work.
     */
    public boolean signedIn = false;

    /**
     * Handles high-level drive functions like sync
     */
    public DriveClient driveClient;

    /**
     * Handle access to Drive resources/files.
     */
    public DriveResourceClient driveResourceClient;


    /**
     * Created by showProgressDialog; incrementProgress and dismissProgress expect a dialog to have
     * been shown first.
     */
    public ProgressDialog progressDialog;

    /**
     * Pending result of the latest picker launch; onActivityResult completes it from the returned
     * intent.
     */
    public TaskCompletionSource<DriveId> openFileTask;

    public Bitmap avatar;

    public Bitmap getAvatar()
    {
        return avatar;
    }

    /**
     * Needs a stored signed-in account; returns null when that account has no photo.
     */
    public final String getPhotoUrl()
    {
        Uri googleUri = getSignedInAccount(this).getPhotoUrl();

        return (googleUri == null) ? null : googleUri.toString();
    }

    public void checkSilentSignIn()
    {
        if (signedIn)
        {
            return;
        }
        // The task is non-interactive, so if no stored account has both Drive scopes it returns
        // null and nothing is shown.
        new SignInTask(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    public void incrementProgress()
    {
        progressDialog.incrementProgressBy(1);
    }

    /**
     * Returns true if the user is signed in.
     */
    public boolean isSignedIn()
    {
        return signedIn;
    }

    /**
     * Lets subclasses allow a (re) sign-in request.
     */
    public void toggleSignIn()
    {
        if (isSignedIn())
        {
            showLogoutDialog();
        } else
        {
            startSignInFlow();
        }
    }

    /**
     * Called when a sign-in has completed succesfully.
     */
    public abstract void onDriveReady();

    /**
     * Called when sign-in has failed.
     */
    public abstract void onSignInFailed();

    public void clearSignedIn()
    {
        signedIn = false;
    }

    public final void showLogoutDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setIcon(R.drawable.icon_100);

        dialog.setMessage("Want to logout from this account?");
        // Yes signs out through signOut; No only closes the dialog.
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                signOut();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Start sign in activity.
     */
    public void startSignInFlow()
    {
        new SignInTask(new WeakReference<>(this), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    public final void handleSignInFailure()
    {
        // Hides the spinner that an interactive SignInTask showed in onPreExecute, then lets the
        // subclass react.
        signedIn = false;
        hideLoading();
        showToast("Sign-in failed.");
        onSignInFailed();
    }

    /**
     * Sign out of Drive.
     */
    public final void signOut()
    {
        showLoading();

        // On success the signed-in flag is cleared; on failure it stays set and only a toast is
        // shown.
        buildSignInClient(this).signOut().addOnSuccessListener(this, new OnSuccessListener<Void>()
        {
            @Override
            public void onSuccess(Void aVoid)
            {
                hideLoading();
                clearSignedIn();
            }
        }).addOnFailureListener(this, new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                hideLoading();
                showToast("Error In Sigh Out");
            }
        });

    }


    public void setAvatar(Bitmap avatar)
    {
        this.avatar = avatar;
    }

    /**
     * Gets the signed in account or null.
     */
    public final GoogleSignInAccount getSignedInAccount(Context context)
    {
        return GoogleSignIn.getLastSignedInAccount(context);
    }


    /**
     * Opens the file picker starting at the given folder.
     */
    public Task<DriveId> openFileById(DriveId id)
    {
        // The picker starts inside the given folder; the returned task completes in
        // onActivityResult.
        OpenFileActivityOptions activityOptions = new OpenFileActivityOptions.Builder()
                .setActivityStartFolder(id).build();

        return launchOpenFileActivity(activityOptions);
    }


    /**
     * Shows dialog for selecting a file to open.
     */
    public final Task<DriveId> launchOpenFileActivity(OpenFileActivityOptions activityOptions)
    {
        // Replaces any earlier pending task, so onActivityResult completes only the one from the
        // latest launch.
        openFileTask = new TaskCompletionSource<>();
        getDriveClient()
                .newOpenFileActivityIntentSender(activityOptions)
                .continueWith(new Continuation<IntentSender, Void>()
                {
                    @Override
                    public Void then(Task<IntentSender> task) throws Exception
                    {
                        // getResult rethrows if getting the intent sender failed. That failure, or
                        // one from starting the intent, reaches the listener below, which fails
                        // openFileTask so the caller still gets an answer.
                        startIntentSenderForResult(task.getResult(), REQUEST_CODE_OPEN_FILE, null, 0, 0, 0);
                        return null;
                    }
                }).addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        openFileTask.setException(e);
                    }
                });
        return openFileTask.getTask();
    }


    /**
     * Maps a Drive title to a file directly inside the recording directory. Everything before
     * FILE_PREFIX is dropped, then any path part, so "x" + prefix + "a.wav" becomes prefix +
     * "a.wav". A title without the prefix keeps its own name.
     */
    public File getLocalFile(Metadata metadata)
    {
        String filename = metadata.getTitle();
        // indexOf finds the first occurrence, so a title holding the prefix twice keeps everything
        // from the first one.
        if (filename.contains(StorageUtils.FILE_PREFIX))
            filename = filename.substring(filename.indexOf(StorageUtils.FILE_PREFIX));
        filename = new File(filename).getName();
        return new File(StorageUtils.getRecordingDir(this), filename);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one of the two buttons
     * decides. "No" finishes the activity only when finishOnFailure is set.
     */
    public void confirmDownload(final Context context, final DriveId driveId, final boolean finishOnFailure)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("Do you want to download?");

        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();

                // Passes finishOnFailure on, so the metadata fetch and the download decide whether
                // the activity closes.
                fetchMetadataAndDownload(driveId.asDriveFile(), finishOnFailure);

            }
        });

        dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();

                if (finishOnFailure)
                {
                    finish();
                }

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();


    }

    public void findBackupFolder(final boolean finishOnFailure)
    {

        // Stops before any Drive call when not signed in, because the resource client is set only
        // once sign-in succeeds.
        if (!isSignedIn()) {
            showToast(getString(R.string.login_first));
            return;
        }

        showLoading();

        // Gets the root folder, then queries its non-trashed child folders; only direct children
        // of the root are searched.
        Task<DriveFolder> rootFolderTask = getDriveResourceClient().getRootFolder();

        Task<MetadataBuffer> queryTask = rootFolderTask
                .continueWithTask(new Continuation<DriveFolder, Task<MetadataBuffer>>()
                {
                    @Override
                    public Task<MetadataBuffer> then(Task<DriveFolder> task) throws Exception
                    {
                        DriveFolder rootFolder = task.getResult();
                        Query query = new Query.Builder()
                                .addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, DriveFolder.MIME_TYPE),
                                        Filters.eq(SearchableField.TRASHED, false)))
                                .build();

                        return getDriveResourceClient().queryChildren(rootFolder, query);
                    }
                });
        // Success goes to BackupFolderListener, which hides the spinner. A failure in either step
        // hides it here and may close the activity.
        queryTask.addOnSuccessListener(this, new BackupFolderListener(this, finishOnFailure))
                .addOnFailureListener(this, new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                hideLoading();
                e.printStackTrace();
                showToast(e.getMessage());

                if (finishOnFailure)
                {
                    finish();
                }

            }
        });

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; try-with-resources closes the stream
     * even when a read throws.
     */
    public byte[] readFileBytes(File file) throws IOException
    {
        try (FileInputStream fr = new FileInputStream(file))
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int num;
            while ((num = fr.read(buff)) != -1) os.write(buff, 0, num);
            return os.toByteArray();
        }
    }

    public final GoogleSignInClient buildSignInClient(Context context)
    {
        // Requests the same two Drive scopes that getDriveScopes lists. SignInTask compares
        // granted scopes against that set, so the two lists must stay the same.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Drive.SCOPE_FILE)
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .requestEmail()
                        .requestProfile()
                        .build();

        return GoogleSignIn.getClient(context, signInOptions);
    }

    public final void loadThumbnail(String photoUrl)
    {
        // Loads the avatar off the main thread; the weak reference does not keep the activity
        // alive while the task runs.
        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(new WeakReference<>(this));
        bitmapLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photoUrl);
    }

    /**
     * Called when sign-in completes. If the login intent returned OK, register the two clients
     * and notify sub-classes; otherwise sign-in failed.
     *
     * @param requestCode Request code originally supplied to startActivityForResult().
     * @param resultCode  Response code from sign-in intent.
     * @param data        The intent containing GoogleSignInAccount object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CODE_SIGNIN:
                // if RESULT_OK, register clients, otherwise we have a failure.
                if (resultCode == RESULT_OK)
                {
                    // The account is taken from the returned intent, and a task that did not
                    // succeed is treated as a sign-in failure.
                    Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                    if (getAccountTask.isSuccessful())
                    {
                        GoogleSignInAccount account = getAccountTask.getResult();
                        initDriveClients(account);
                    } else
                    {
                        handleSignInFailure();
                    }
                    break;
                }
                // failure path
                handleSignInFailure();
                return;
            case REQUEST_CODE_OPEN_FILE:
                // if RESULT_OK, set the opened file in a task; otherwise file-open cancelled.
                if (resultCode == RESULT_OK)
                {
                    // The picked DriveId comes from the response extra and completes the task that
                    // BackupFileListener waits on.
                    DriveId selectedFileId = data.getParcelableExtra(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID);
                    openFileTask.setResult(selectedFileId);
                } else if (!openFileTask.getTask().isComplete())
                {
                    // Guarded by isComplete because a TaskCompletionSource can be completed only
                    // once.
                    openFileTask.setException(new RuntimeException("Unable to open file"));
                }
                break;
        }
    }

    /**
     * Initialize the two Drive clients.
     *
     * @param signInAccount the account with Drive access just signed-in to
     */
    public final void initDriveClients(GoogleSignInAccount signInAccount)
    {
        // Both clients are built with the application context. signedIn is set before
        // onDriveReady, so subclass code there sees the signed-in state.
        driveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
        driveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
        signedIn = true;

        onDriveReady();

        // Clears the old avatar, so getAvatar returns null until BitmapLoadTask delivers the new
        // photo.
        avatar = null;

        loadThumbnail(getPhotoUrl());
    }


    public void deleteFileByMetadata(Metadata metadata, DownloadCallback callback)
    {
        // A null metadata is reported through the optional callback and Drive is not called.
        if (metadata == null)
        {
            if (callback != null)
                callback.onError("Null Metadata ");

            return;
        }

        DriveFile file = metadata.getDriveId().asDriveFile();
        deleteFile(file, callback);
    }

    public void deleteCallRecord(CallRecordInfo record, DownloadCallback callback)
    {
        // Same as deleteFileByMetadata but uses the metadata stored on the record; the record
        // itself must not be null.
        if (record.metadata == null)
        {
            if (callback != null)
                callback.onError("Null CallRecordInfo ");

            return;
        }

        DriveFile file = record.metadata.getDriveId().asDriveFile();
        deleteFile(file, callback);
    }


    public final void deleteFile(final DriveFile file, final DownloadCallback callback)
    {

        // Listeners are bound to the activity, and a null callback means the result is ignored.
        Task<Void> deleteTask = getDriveResourceClient().delete(file);

        deleteTask.addOnSuccessListener(this, new OnSuccessListener<Void>()
                {
                    @Override
                    public void onSuccess(Void aVoid)
                    {
                        if (callback != null)
                        {
                            callback.onSuccess();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        if (callback != null)
                        {
                            callback.onError(e.getMessage());
                        }
                    }
                });
    }


    public void startBatchDownload(List<Metadata> metadatas)
    {
        // Shows one progress step per file, then downloads the files one after another. The list
        // must be non-empty and mutable, because downloadNext reads and removes its first element.
        showProgressDialog(metadatas.size(), "Downloading...");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        downloadNext(metadatas, executor);
    }

    public final void downloadNext(final List<Metadata> metadatas, final ExecutorService executor)
    {
        // Works on the first element and recurses from the success callback, so only one download
        // runs at a time. With 3 files the bar goes 1/3, 2/3, 3/3, then finishBackup runs and the
        // success message appears.
        Metadata metadata = metadatas.get(0);
        DriveFile file = metadata.getDriveId().asDriveFile();
        File localFile = getLocalFile(metadata);
        downloadToFile(file, localFile, new DownloadCallback()
        {
            @Override
            public void onSuccess()
            {
                metadatas.remove(0);
                incrementProgress();
                if (metadatas.size() == 0)
                {
                    //dismiss
                    finishBackup(executor);
                    showMessage(getString(R.string.download_success));
                } else
                {
                    downloadNext(metadatas, executor);
                }
            }

            @Override
            public void onError(String error)
            {
                // The first error ends the batch; later files are not tried and files already
                // saved stay on disk.
                finishBackup(executor);
                showToast(error);
            }
        });
    }

    public final void finishBackup(ExecutorService executor)
    {
        // Flags the recording list for reload and closes the dialog; it runs after both success
        // and failure.
        RecordingList.needsRefresh = true;
        dismissProgress();
        executor.shutdown();
    }

    public final void fetchMetadataAndDownload(final DriveFile file, final boolean finishOnFailure)
    {
        Task<Metadata> metadataTask = getDriveResourceClient().getMetadata(file);

        metadataTask.addOnSuccessListener(this,
                new OnSuccessListener<Metadata>()
                {
                    @Override
                    public void onSuccess(Metadata metadata)
                    {
                        // An existing local file with the mapped name is never overwritten; the
                        // user is told and the download is skipped.
                        File localFile = getLocalFile(metadata);
                        if (localFile.exists())
                        {
                            showToast("File Already exists");

                            if (finishOnFailure)
                            {
                                finish();
                            }
                        } else
                        {
                            downloadWithDialog(metadata.getDriveId().asDriveFile(),
                                    localFile,
                                    finishOnFailure);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        // finishOnFailure decides whether this error closes the activity, as on
                        // the other failure paths.
                        showToast("Unable to retrieve metadata");

                        if (finishOnFailure)
                        {
                            finish();
                        }
                    }
                });

    }


    public final void downloadToFile(final DriveFile fileToDownload, final File fileToSave,
                                final DownloadCallback callback)
    {

        final DriveResourceClient driveResourceClient = getDriveResourceClient();
        // Opens the file read-only; the callback gets the contents once they are available, or an
        // error.
        driveResourceClient.openFile(fileToDownload, DriveFile.MODE_READ_ONLY, new OpenFileCallback()
        {
            @Override
            public void onContents(DriveContents driveContents)
            {
                // Copies in 1024-byte chunks into the local file, which FileOutputStream truncates
                // if it already exists.
                try (InputStream inputStream = driveContents.getInputStream();
                     OutputStream outputstream = new FileOutputStream(fileToSave))
                {

                    byte[] buffer = new byte[1024];
                    int count = -1;
                    while ((count = inputStream.read(buffer)) != -1)
                    {
                        outputstream.write(buffer, 0, count);
                    }
                    //close input stream
                    inputStream.close();
                    //flush output stream
                    outputstream.flush();
                    //close output stream
                    outputstream.close();

                    // The contents are discarded both after a copy and on IOException, so they are
                    // released either way.
                    getDriveResourceClient().discardContents(driveContents);

                    callback.onSuccess();
                    RecordingList.needsRefresh = true;
                } catch (IOException e)
                {
                    getDriveResourceClient().discardContents(driveContents);
                    // Sends a copy failure through the same onError as an open failure, so the
                    // caller's callback sees both.
                    onError(e);
                }
            }

            @Override
            public void onProgress(long progress, long max)
            {
            }

            @Override
            public void onError(Exception e)
            {
                // Shows the message and also passes it to the caller's callback.
                showToast(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /**
     * Downloads the file and shows progress dialog till completion
     */
    public void downloadWithDialog(final DriveFile fileToDownload, final File fileToSave,
                                    final boolean finishWhenDone)
    {
        // The spinner covers the whole download; both callback paths hide it and close the
        // activity when finishWhenDone is set.
        showLoading();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        downloadToFile(fileToDownload, fileToSave, new DownloadCallback()
        {
            @Override
            public void onError(String error)
            {
                hideLoading();
                showToast(error);
                executor.shutdown();

                if (finishWhenDone)
                {
                    finish();
                }
            }

            @Override
            public void onSuccess()
            {
                hideLoading();
                showToast("File successfully downloaded");
                executor.shutdown();
                RecordingList.needsRefresh = true;

                if (finishWhenDone)
                {
                    finish();
                }
            }
        });
    }

    /**
     * Result callback for downloads and deletes; the error string comes from Exception.getMessage
     * and so may be null.
     */
    public interface DownloadCallback
    {
        void onError(String error);

        void onSuccess();
    }

    /**
     * Returns the email of the authenticated user
     */
    public String getUserEmail()
    {
        // Needs a stored account, because GoogleSignIn.getLastSignedInAccount returns null when
        // none exists.
        return getSignedInAccount(this).getEmail();
    }

    /**
     * Returns the display name of the authenticated user
     */
    public String getUserDisplayName()
    {
        return getSignedInAccount(this).getDisplayName();
    }


    /**
     * Gets the {@link DriveClient} member.
     */
    public DriveClient getDriveClient()
    {
        return driveClient;
    }

    /**
     * Gets the {@link DriveResourceClient} member.
     */
    public DriveResourceClient getDriveResourceClient()
    {
        return driveResourceClient;
    }

    public ProgressDialog getProgressDialog()
    {
        return progressDialog;
    }

    /**
     * Shows a horizontal progress dialog with the given maximum.
     */

    public ProgressDialog showProgressDialog(int count, String message)
    {
        // Each call makes a new dialog and replaces the field. Back and outside touches cannot
        // cancel it, so only dismissProgress closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(count);
        progressDialog.show();

        return progressDialog;
    }

    public void dismissProgress()
    {
        progressDialog.dismiss();
        progressDialog.cancel();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        if (pendingBackup)
        {
            // The flag is cleared before the retry, so each request triggers one silent sign-in.
            pendingBackup = false;
            checkSilentSignIn();
        }
    }

    /**
     * Returns the scopes required.
     */
    public final Set<Scope> getDriveScopes()
    {
        // SignInTask checks granted scopes against this set; an account missing either scope
        // counts as not signed in.
        HashSet<Scope> scopes = new HashSet<>(2);
        scopes.add(Drive.SCOPE_FILE);
        scopes.add(Drive.SCOPE_APPFOLDER);
        return scopes;
    }

    /**
     * Looks up the stored account off the main thread and returns the account, a sign-in Intent or
     * null; onPostExecute acts on whichever came back.
     */
    public static class SignInTask extends AsyncTask<Context, Void, Object>
    {

        public final boolean interactive;
        public final WeakReference<DriveBackupActivity> activityRef;

        public SignInTask(WeakReference<DriveBackupActivity> activityRef)
        {
            this(activityRef, false);
        }

        public SignInTask(WeakReference<DriveBackupActivity> activityRef, boolean interactive)
        {
            this.activityRef = activityRef;
            this.interactive = interactive;
        }

        @Override
        public Object doInBackground(Context... contexts)
        {
            DriveBackupActivity activity = activityRef.get();

            GoogleSignInAccount account = activity.getSignedInAccount(contexts[0]);

            // An account that lacks either Drive scope is treated like no account, so an earlier
            // sign-in with fewer scopes prompts again.
            if (account == null || !account.getGrantedScopes().containsAll(activity.getDriveScopes()))
            {

                // not signed in, so ask for permission if interactive was requested.
                if (interactive)
                {
                    // launch intent to present UI for user to interact with
                    return activity.buildSignInClient(contexts[0]).getSignInIntent();
                }
            } else
            {
                // user already signed-in
                return account;
            }
            // Non-interactive with no usable account: null makes onPostExecute do nothing.
            return null;
        }

        @Override
        public void onPostExecute(Object returnVal)
        {
            super.onPostExecute(returnVal);
            if (returnVal != null)
            {
                // to get here we've either
                // signed in, or need to show the sign-in screen.
                DriveBackupActivity activity = activityRef.get();

                // Any result that is not an account is the sign-in Intent, launched with
                // REQUEST_CODE_SIGNIN so onActivityResult handles its answer.
                if (returnVal instanceof GoogleSignInAccount)
                {
                    activity.initDriveClients((GoogleSignInAccount) returnVal);

                } else
                {
                    activity.startActivityForResult((Intent) returnVal, REQUEST_CODE_SIGNIN);
                }
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Only the interactive flow shows a spinner; handleSignInFailure is one of the places
            // that hides it.
            if (interactive)
            {
                activityRef.get().showLoading();
            }
        }
    }

    /**
     * Fetches the profile photo through StorageUtils.loadBitmap off the main thread; a null bitmap
     * leaves the avatar unchanged.
     */
    public static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>
    {

        public final WeakReference<DriveBackupActivity> activityRef;

        public BitmapLoadTask(WeakReference<DriveBackupActivity> activityRef)
        {
            this.activityRef = activityRef;
        }

        @Override
        public Bitmap doInBackground(String... params)
        {
            return StorageUtils.loadBitmap(params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap)
        {
            if (bitmap != null)
            {
                DriveBackupActivity activity = activityRef.get();
                activity.setAvatar(bitmap);
            }
        }
    }

}
