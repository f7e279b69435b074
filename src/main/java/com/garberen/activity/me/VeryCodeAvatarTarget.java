/*
 * Either outcome of the Glide avatar load ends in a saveAvatar call on BaseApplication. Success
 * saves the loaded drawable and failure saves the bundled default head icon.
 */
package com.garberen.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.BitmapUtil;

/**
 * Glide target that stores the loaded avatar as a bitmap on the application.
 */
class VeryCodeAvatarTarget extends SimpleTarget<GlideDrawable> {


    final LoginVeryCodeActivity activity;

    VeryCodeAvatarTarget(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {


        // BitmapUtil turns the GlideDrawable into a Bitmap. The activity is not needed on this
        // path.
        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);

        BaseApplication.getInstance().saveAvatar(bitmap);
    }


    /**
     * The activity is kept only so its resources can decode the fallback icon here.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        //Resource load failed.
        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_head_icon));
    }
}
