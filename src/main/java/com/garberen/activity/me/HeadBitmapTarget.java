package com.garberen.activity.me;

import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;
import com.garberen.api.FocusApi;
import com.garberen.util.BitmapUtil;

/**
 * The loaded image is converted to a bitmap, kept on the activity, then uploaded as head.png.
 */
class HeadBitmapTarget extends g<b_2> {

    HeadBitmapTarget(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    @Override
    public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
        activity.avatarBitmap = BitmapUtil.drawableToBitmap(resource);
        FocusApi.postPhotoHeadBitmap(activity.avatarBitmap, "head.png", activity.saveCallback);
    }

    final LoginHeadNameActivity activity;
}
