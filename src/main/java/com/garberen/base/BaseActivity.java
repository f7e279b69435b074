/*
 * Base activity with a shared loading dialog, runtime permission requests routed to callbacks, and
 * photo results delivered as a Bitmap or a saved path. Each permission request stores its callback
 * under a rotating request code, and onRequestPermissionsResult removes it and reports grant or
 * denial. Photo handling depends on call order: showImagePicker records the output path, one
 * setPhotoCallback variant picks the receiver, and onActivityResult decodes and delivers the
 * picked image. The settings-screen result instead resumes the update kept by startUpdate.
 */
package com.garberen.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.garberen.callback.OnBitmapListener;
import com.garberen.callback.TriggerListener;
import com.garberen.dialog2.PhotoPopupWindow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 基类Activity: loading dialog, toasts and runtime permission checks for every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Told whether a runtime permission was granted.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Told only when the phone-state permission is granted.
     */
    public interface PhoneStateCallback {
        void onGranted();
    }

    /**
     * One dialog shared by every show/hide method below. Overlapping requests share it, so the
     * first hideLoading closes it even while another request is still running.
     */
    private ProgressDialog loadingDialog;
    /**
     * Pending callbacks keyed by the request code passed to the system; each entry is removed when
     * its result arrives.
     */
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();
    private int permissionRequestCode;
    // Photo picking: PhotoPopupWindow starts the camera (82) or the gallery (83) on this activity.
    private String photoPath;
    private OnBitmapListener bitmapListener;
    private PhotoListener photoListener;
    // Kept so the install can go on when the unknown-sources settings screen returns (request code
    // 6: a support FragmentActivity allows only 16 bits).
    private TriggerListener appState;

    public Activity getActivity2() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Skipped once the activity is finishing. The message is reset to 加载中... on every show, so a
     * custom message from showLoadingDialog(String) is replaced by the next plain call.
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so it may be called
        // more than once per request.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * This method and the ones through hideProgress are other names for showLoading and
     * hideLoading; they all act on the same dialog.
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    /** The loading dialog with this message, e.g. "正在连接设备…". */
    public void showLoadingDialog(String message) {
        showLoading();
        // showLoading returns before creating the dialog when the activity is finishing, so the
        // dialog can still be null here. Otherwise the custom text replaces the default on the
        // dialog that is already showing.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the callback once the storage permission, which the app's files need, is granted.
     */
    public void runWhenReady(PermissionCallback callback) {
        // Asks only for WRITE_EXTERNAL_STORAGE. The callback runs at once when that is already
        // granted, otherwise after the user answers.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    /**
     * A denial is dropped, so the caller hears nothing when the user refuses.
     */
    public void checkPhoneStatePermission(final PhoneStateCallback callback) {
        requestPermission(Manifest.permission.READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    public void checkLocationPermission(PermissionCallback callback) {
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, callback);
    }

    public void checkRecordAudioPermission(PermissionCallback callback) {
        requestPermission(Manifest.permission.RECORD_AUDIO, callback);
    }

    public void checkCameraPermission(PermissionCallback callback) {
        requestPermission(Manifest.permission.CAMERA, callback);
    }

    private void requestPermission(String permission, PermissionCallback callback) {
        // An already granted permission calls onGranted before this method returns, and nothing is
        // stored.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            // Codes cycle from 1 to 255: 0 becomes 1, 254 becomes 255, and 255 % 255 + 1 wraps
            // back to 1. If 255 requests are pending at once, the newest replaces the callback
            // stored under the reused code.
            permissionRequestCode = permissionRequestCode % 255 + 1;
            permissionCallbacks.put(permissionRequestCode, callback);
            ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Callbacks live only in this activity instance. A result for an unknown code, including
        // one arriving after the activity was recreated, finds none and is ignored.
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        // Only the first result is read because each request asks for one permission. An empty
        // result array, as for an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Shows the camera/gallery popup; a camera photo is written to path.
     */
    public void showImagePicker(Context context, View view, String path) {
        // Stored before the popup opens: a camera result is decoded from this path, and the path
        // listener is given it after the picked image is saved here.
        photoPath = path;
        new PhotoPopupWindow(context, view, path);
    }

    /**
     * Gets the picked photo as a Bitmap.
     */
    public void setPhotoCallback(OnBitmapListener listener) {
        // Choosing one listener clears the other, so onActivityResult reports to only one of them.
        bitmapListener = listener;
        photoListener = null;
    }

    /**
     * Gets the path of the picked photo, saved to the path given to showImagePicker.
     */
    public void setPhotoCallback(PhotoListener listener) {
        photoListener = listener;
        bitmapListener = null;
    }

    /**
     * Keeps the update (util/AppState, a TriggerListener) whose install waits for the
     * unknown-sources settings screen.
     */
    public void startUpdate(TriggerListener state) {
        appState = state;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the unknown-sources settings screen resumes the kept update whatever the
        // resultCode; appState stays set afterwards.
        if (requestCode == 6) {
            if (appState != null) {
                appState.onTrigger();
            }
            return;
        }
        // Only successful camera or gallery results go on; a cancelled pick calls neither
        // listener.
        if ((requestCode != 82 && requestCode != 83) || resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // The camera wrote to photoPath, so its Intent isn't needed; a gallery pick needs the
        // content Uri from the Intent.
        if (requestCode == 82) {
            bitmap = decodePhoto(null);
        } else if (data != null && data.getData() != null) {
            bitmap = decodePhoto(data.getData());
        }
        // A failed decode gives a Bitmap listener nothing but gives a path listener error(). In
        // the path case the possibly downsampled image is re-encoded as PNG over photoPath before
        // success, so the path names that copy even for a gallery pick.
        if (bitmapListener != null) {
            if (bitmap != null) {
                bitmapListener.onBitmapReady(bitmap);
            }
        } else if (photoListener != null) {
            if (bitmap != null && savePhoto(bitmap)) {
                photoListener.success(photoPath);
            } else {
                photoListener.error();
            }
        }
    }

    /**
     * Reads the gallery uri, or the camera file when uri is null, scaled down to at most about
     * 1080 pixels a side.
     */
    private Bitmap decodePhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            readBitmap(uri, options);
            // The first pass reads only the bounds. inSampleSize doubles until the longer side is
            // at most 1080. For example, a 4000 px side gives 4000/1 and 4000/2, then stops at 4
            // with 1000 px. An unreadable image reports -1 bounds, so the loop doesn't run and the
            // second pass yields null.
            int size = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (size / options.inSampleSize > 1080) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return readBitmap(uri, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null Uri means the camera file at photoPath; decodeFile returns null rather than throwing
     * when it can't decode the file.
     */
    private Bitmap readBitmap(Uri uri, BitmapFactory.Options options) throws IOException {
        if (uri == null) {
            return BitmapFactory.decodeFile(photoPath, options);
        }
        InputStream in = getContentResolver().openInputStream(uri);
        // A provider that hands back no stream gives null, which onActivityResult handles like a
        // failed decode.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed after each pass. decodePhoto opens the Uri twice, once for
            // bounds and once for pixels, because a consumed stream can't be read again.
            in.close();
        }
    }

    /**
     * Writes the bitmap over photoPath as lossless PNG. Returns false when no path was set, the
     * file can't be opened, or compress fails.
     */
    private boolean savePhoto(Bitmap bitmap) {
        if (photoPath == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
