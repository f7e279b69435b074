/*
 * Receives a ready avatar bitmap for the profile screen. It stores the bitmap on the activity,
 * saves it through the activity, and then shows it in the avatar view.
 */
package com.garberen.activity.me;

import android.graphics.Bitmap;

import com.garberen.callback.OnBitmapListener;

class AvatarBitmapListener implements OnBitmapListener {
    AvatarBitmapListener(UseDeailInfoActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.avatarBitmap = bitmap;
        activity.saveBitmap(bitmap);
        activity.avatarView.setImageBitmap(bitmap);
    }

    final UseDeailInfoActivity activity;
}
