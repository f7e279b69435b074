/*
 * Glide target for the sign-up avatar step. It turns the loaded drawable into a bitmap, keeps it
 * on the activity and uploads it as "head.png".
 */
package com.garberen.activity.me;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberen.api.FocusApi;
import com.garberen.util.BitmapUtil;

class HeadBitmapTarget extends SimpleTarget<GlideDrawable> {

    HeadBitmapTarget(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The bitmap is stored before the upload starts because the upload callback shows and
        // saves avatarBitmap once the server accepts it.
        activity.avatarBitmap = BitmapUtil.drawableToBitmap(resource);
        FocusApi.postPhotoHeadBitmap(activity.avatarBitmap, "head.png", activity.saveCallback);
    }

    final LoginHeadNameActivity activity;
}
