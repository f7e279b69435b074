package com.garberen.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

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

    private ProgressDialog loadingDialog;
    private PermissionCallback permissionCallback;

    public Activity getActivity2() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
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
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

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
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (callback == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
