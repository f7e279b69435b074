/*
 * Runs after the host activity reports the camera permission result. On grant it builds an
 * image-capture intent aimed at the chooser's image path, stores it on the popup, and starts it
 * for request code 82. In both cases the popup is dismissed.
 */
package com.garberen.dialog2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garberen.base.BaseActivity;

import java.io.File;

class CameraCaptureCallback implements BaseActivity.PermissionCallback {
    final CameraClickListener chooser;

    CameraCaptureCallback(CameraClickListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onGranted() {
        File out;
        Uri uri;
        chooser.popup.pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        out = new File(chooser.imagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(chooser.context, "com.garberen.fileprovider", out);
        } else {
            uri = Uri.fromFile(out);
        }
        chooser.popup.pendingIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        chooser.popup.activity.startActivityForResult(chooser.popup.pendingIntent, 82);
        chooser.popup.dismiss();
    }

    @Override
    public void onDenied() {
        chooser.popup.dismiss();
    }
}
