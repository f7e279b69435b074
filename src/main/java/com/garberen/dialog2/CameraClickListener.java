/*
 * Asks the host activity for camera permission when the camera button is tapped.
 * CameraCaptureCallback then reads the popup, path and context kept here.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;
    final String imagePath;
    final Context context;

    CameraClickListener(PhotoPopupWindow popup, String imagePath, Context context) {
        this.popup = popup;
        this.imagePath = imagePath;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        popup.activity.checkCameraPermission(new CameraCaptureCallback(this));
    }
}
