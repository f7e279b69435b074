/*
 * Checks the server for a newer app build, shows an update dialog, downloads the package file to
 * external storage on a background thread and hands it to the system installer. checkUpdate starts
 * the request with UpdateResultCallback. DownloadThread writes the file under targetDir and sends
 * UPDATE and SUCCESS messages to updateHandler as it copies. installApk, reached through onTrigger
 * or checkUnknownSourcesAndInstall, verifies the file and, if it passes, launches the installer
 * and ends the process. targetDir, progress and resultBean are shared between the UI thread and
 * the download thread, and the static downloadCancelled flag is shared by every instance.
 */
package com.garberen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.UpdateBean;
import com.garberen.callback.TriggerListener;
import com.garberen.dialog.ExitDialog;
import com.garberen.dialog.MessageDialog2;
import com.garberen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * The constructor's context must be an Activity, since it is cast to one;
 * checkUnknownSourcesAndInstall further casts it to BaseActivity.
 */
public class AppState implements TriggerListener {
    Context context;
    static final String LOG_TAG = "AppState";
    /**
     * Download progress as a percentage from 0 to 100, written by DownloadThread; it stays
     * unchanged when the server reports no content length.
     */
    float progress;
    private Activity activity;
    private String targetDir;
    private Handler pauseHandler;
    private Handler updateHandler;
    static final int UPDATE = 1;
    static final int SUCCESS = 2;
    MessageDialog2 updateDialog;
    ExitDialog dialog;
    boolean flag;
    boolean cancelable = true;
    private HttpHelper permissionChecker;
    private final BaseCallback<UpdateBean> callback;
    /**
     * Static and volatile so a cancel set on any thread is seen by the copy loop, which checks it
     * after each chunk is written; checkUpdate clears it, and because it is static that clears it
     * for every instance.
     */
    public static volatile boolean downloadCancelled;
    UpdateBean.ResultBean resultBean;

    public AppState(Context context) {
        this.pauseHandler = new DialogHandler(this);
        this.updateHandler = new DownloadHandler(this);
        this.callback = new UpdateResultCallback(this);
        this.context = context;
        this.activity = (Activity) context;
        this.permissionChecker = new HttpHelper(context);
    }

    private void updateProgress(int value) {
        this.activity.runOnUiThread(new InstallRunnable(this, value));
    }

    final void checkUnknownSourcesAndInstall() {
        // From Android 8.0 on the user has to allow installs from this app first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.context.getPackageManager().canRequestPackageInstalls()) {
            Uri packageUri = Uri.parse("package:" + this.context.getPackageName());
            // Opens the system page for this package's install permission with request code 6;
            // installApk is not called on this path.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            ((BaseActivity) context).startActivityForResult(intent, 6);
        } else {
            this.installApk();
        }

    }

    private void installApk() {
        // Looks for the file DownloadThread wrote, named by the app_name string inside targetDir;
        // targetDir is set only by DownloadThread, so the file is found only after a download has
        // run in this instance.
        File apkFile = new File(this.targetDir, this.context.getResources().getString(R.string.app_name));
        if (!apkFile.exists()) {
            return;
        }
        // A file that fails the package-name or signature check is deleted instead of being
        // offered to the installer; a file cut short by a cancelled download will normally fail to
        // parse and be removed the same way.
        if (!matchesInstalledPackage(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this.context, "com.garberen.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.parse("file://" + apkFile.toString());
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        this.context.startActivity(intent);
        // Ends this app's process right after starting the installer, so no later code and no
        // pending handler messages run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name and has a signature array equal, in order, to the installed app's;
     * another signing key, another package, or a failed lookup of the installed package gives
     * false.
     */
    private boolean matchesInstalledPackage(File apkFile) {
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !this.context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onTrigger() {
        this.installApk();
    }

    public void showUpdateDialog(String version, boolean cancelable) {
        this.cancelable = cancelable;
        // resultBean must already be set, since its update text is read directly; the title is a
        // fixed prefix followed by the version string.
        this.updateDialog = DialogHelper.createUpdateDialog(this.context, "\u7248\u672c\u66f4\u65b0V" + version, this.resultBean.getUpdate(), cancelable, this.pauseHandler);
        this.updateDialog.setCanceledOnTouchOutside(false);
        this.updateDialog.setOnKeyListener(new DialogKeyListener(this));
        this.updateDialog.show();
        BaseApplication.getInstance().upgradeDialogShown = true;

    }

    /**
     * Resets the static cancel flag first so a new download is not stopped by an earlier cancel;
     * without both a network check and an active connection it shows the wireless settings dialog
     * instead of asking the server.
     */
    public void checkUpdate(boolean flag) {
        downloadCancelled = false;
        this.flag = flag;
        if (this.permissionChecker.checkNetwork() && this.permissionChecker.isConnected()) {
            FocusApi.updateAPK(context, callback);
        } else {
            DialogHelper.showInfoDialog(this.context);
        }

    }

    /**
     * Runs the copy off the UI thread and does nothing unless external storage is mounted and
     * resultBean is set; whether the copy succeeds or throws, it then dismisses dialog, which must
     * therefore be assigned before the thread ends.
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String storageRoot = Environment.getExternalStorageDirectory() + "/";
                    AppState.this.targetDir = storageRoot + "download";
                    if (AppState.this.resultBean != null) {
                        URL url = new URL(AppState.this.resultBean.getFile());
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                        connection.connect();
                        int contentLength = connection.getContentLength();
                        inputStream = connection.getInputStream();
                        File dir = new File(AppState.this.targetDir);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }

                        File apkFile = new File(AppState.this.targetDir, AppState.this.context.getResources().getString(R.string.app_name));
                        outputStream = new FileOutputStream(apkFile);
                        byte[] buffer = new byte[1024];
                        int total = 0;

                        // Copy until the stream ends or the download is cancelled
                        do {
                            // With a 1024-byte buffer, read blocks until at least one byte arrives
                            // or returns -1 at end of stream, so read <= 0 marks the end. Example:
                            // contentLength 2048 gives progress 50.0 after the first chunk and
                            // 100.0 after the second; the third read returns -1, sends UPDATE then
                            // SUCCESS, and leaves the loop.
                            int read = inputStream.read(buffer);
                            if (read > 0) {
                                total += read;
                            }
                            if (contentLength > 0) {
                                AppState.this.progress = (float) total / (float) contentLength * 100.0F;
                            }
                            Log.e(AppState.LOG_TAG, "run: progress=" + AppState.this.progress);
                            AppState.this.updateHandler.sendEmptyMessage(AppState.UPDATE);
                            if (read <= 0) {
                                AppState.this.updateHandler.sendEmptyMessage(AppState.SUCCESS);
                                break;
                            }

                            outputStream.write(buffer, 0, read);
                        } while (!AppState.downloadCancelled);

                        } finally {
                            // Closing in finally releases both streams and the connection even
                            // when a read or write throws; a cancelled download leaves its partial
                            // file on disk.
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            connection.disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppState.this.dialog.dismiss();
        }
    }
}
