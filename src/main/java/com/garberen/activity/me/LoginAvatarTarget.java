/*
 * Receives the avatar that Glide loads after a password login and stores it as the app's saved
 * avatar. When loading fails, it stores the bundled touxiang image instead, so some avatar is
 * saved in both outcomes. It uses LoginPasswordCallback's activity only to get its Resources.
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

class LoginAvatarTarget extends SimpleTarget<GlideDrawable> {

    final LoginPasswordCallback loginPasswordCallback;

    LoginAvatarTarget(LoginPasswordCallback loginPasswordCallback) {
        this.loginPasswordCallback = loginPasswordCallback;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Glide supplies a drawable, which is turned into a Bitmap because saveAvatar is given a
        // bitmap.
        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
        BaseApplication.getInstance().saveAvatar(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(loginPasswordCallback.activity.getResources(), R.mipmap.touxiang));
    }
}
