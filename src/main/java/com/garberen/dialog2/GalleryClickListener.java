/*
 * Launches an image picker from the photo popup. It stores the intent in pendingIntent, starts it
 * for request code 83 and dismisses the popup.
 */
package com.garberen.dialog2;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.garberen.util.DensityUtil;

class GalleryClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    GalleryClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (DensityUtil.getDeviceBrand().contains("Xiaomi")) {
            popup.pendingIntent = new Intent(Intent.ACTION_GET_CONTENT);
            popup.pendingIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            popup.pendingIntent = new Intent(Intent.ACTION_PICK, null);
        }
        popup.pendingIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        popup.activity.startActivityForResult(popup.pendingIntent, 83);
        popup.dismiss();
    }
}
