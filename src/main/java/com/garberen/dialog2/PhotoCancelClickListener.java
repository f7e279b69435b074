/*
 * Closes the photo popup from its cancel button; pendingIntent is left untouched.
 */
package com.garberen.dialog2;

import android.view.View;

class PhotoCancelClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    PhotoCancelClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
