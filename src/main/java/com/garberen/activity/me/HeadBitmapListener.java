/*
 * Receives a ready avatar bitmap on the sign-up avatar step. It keeps the bitmap on the activity
 * and uploads it under the file name given at construction, with the upload reply going to the
 * activity's save callback.
 */
package com.garberen.activity.me;

import android.graphics.Bitmap;

import com.garberen.api.FocusApi;
import com.garberen.callback.OnBitmapListener;

class HeadBitmapListener implements OnBitmapListener {
    HeadBitmapListener(LoginHeadNameActivity activity2, String fileName2) {
        activity = activity2;
        fileName = fileName2;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.avatarBitmap = bitmap;
        FocusApi.postPhotoHeadBitmap(activity.avatarBitmap, fileName, activity.saveCallback);
    }

    final LoginHeadNameActivity activity;
    final String fileName;
}
