/*
 * Receives the avatar image Glide loads during login and stores it as a bitmap through
 * BaseApplication.saveAvatar. A save happens whichever way the load ends: a loaded drawable is
 * converted with BitmapUtil, and a failed load stores a bundled fallback image.
 */
package com.garberen.activity.me;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.BitmapUtil;

class AvatarTarget extends SimpleTarget<GlideDrawable> {
    final LoginActivity activity;

    AvatarTarget(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        BaseApplication.getInstance().saveAvatar(BitmapUtil.drawableToBitmap(glideDrawable));
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        // The login activity is held only to reach its resources for this fallback image.
        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.my_portrait_dropdown));
    }
}
