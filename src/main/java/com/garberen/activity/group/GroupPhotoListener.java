/*
 * Receives a picked bitmap for the group settings screen. It shows the bitmap in the head image
 * right away and uploads it with FocusApi.postPhotoWithBitmap, which reports to the screen's
 * uploadHeadCallback.
 */
package com.garberen.activity.group;

import android.graphics.Bitmap;

import com.garberen.api.FocusApi;
import com.garberen.callback.OnBitmapListener;

/**
 * 获取图片的回调
 */
class GroupPhotoListener implements OnBitmapListener {
    final GroupSettingActivity activity;

    GroupPhotoListener(GroupSettingActivity groupSettingActivity) {
        this.activity = groupSettingActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.activity.headImage.setImageBitmap(bitmap);
        /**
         * 图片请求网络
         */
        FocusApi.postPhotoWithBitmap(bitmap, activity.uploadHeadCallback);
    }
}
