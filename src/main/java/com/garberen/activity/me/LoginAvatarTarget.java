package com.garberen.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.BitmapUtil;

class LoginAvatarTarget extends g<b_2> {

    final LoginPasswordCallback loginPasswordCallback;

    LoginAvatarTarget(LoginPasswordCallback loginPasswordCallback) {
        this.loginPasswordCallback = loginPasswordCallback;
    }

    /**
     * The loaded drawable is converted to a bitmap because saveAvatar stores a Bitmap.
     */
    @Override
    public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
        BaseApplication.getInstance().saveAvatar(bitmap);
    }

    /**
     * If the load fails, the bundled touxiang image is saved instead, so an avatar is still
     * stored.
     */
    @Override
    public void a(Exception e, Drawable errorDrawable) {
        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(loginPasswordCallback.activity.getResources(), R.mipmap.touxiang));
    }
}
