/*
 * Shows a ready avatar bitmap in the create activity and at once uploads that same bitmap, with
 * the activity's uploadCallback receiving the server's reply.
 */
package com.garberen.activity.group;

import android.graphics.Bitmap;

import com.garberen.api.FocusApi;
import com.garberen.callback.OnBitmapListener;

class CreateAvatarCallback implements OnBitmapListener {
    final GroupCreateActivity activity;

    CreateAvatarCallback(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.activity.avatarView.setImageBitmap(bitmap);
        FocusApi.postPhotoWithBitmap(bitmap, this.activity.uploadCallback);
    }
}
