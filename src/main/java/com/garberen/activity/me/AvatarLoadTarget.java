/*
 * Glide target that stores the loaded avatar in the application's avatar store, turning the
 * drawable into a Bitmap first. If the load fails it stores the bundled icon1 drawable instead,
 * reaching resources through the activity of the owning BindPhoneLoginCallback. saveAvatar is
 * therefore called on success and on failure.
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

class AvatarLoadTarget extends SimpleTarget<GlideDrawable> {
    final BindPhoneLoginCallback loginCallback;

    AvatarLoadTarget(BindPhoneLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        BaseApplication.getInstance().saveAvatar(BitmapUtil.drawableToBitmap(resource));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(this.loginCallback.activity.getResources(), R.drawable.icon1));
    }
}
