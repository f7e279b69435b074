/*
 * Receives the avatar that Volley's ImageLoader loads for MeFragment. A bitmap is saved to a file
 * keyed by the person's image name, stored as the application's current avatar, and shown in both
 * avatar views. Load errors are ignored, so the views keep whatever they showed before.
 */
package com.garberen.fragments.me;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.BitmapUtil;

class MeAvatarListener implements ImageLoader.ImageListener {
    final MeFragment fragment;
    final PersonBean bean;

    MeAvatarListener(MeFragment fragment, PersonBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse first with a null bitmap while the request is still running
        // (isImmediate true), so this check skips that call and acts only on the real image.
        if (response.getBitmap() != null) {
            //保存头像图片
            BitmapUtil.saveBitmap(bean.getImage(), response.getBitmap());
            //保存当前头像
            BaseApplication.getInstance().saveAvatar(response.getBitmap());
            //使用网络图片的头像
            fragment.avatarImage.setImageBitmap(response.getBitmap());
            fragment.roundAvatar.setImageBitmap(response.getBitmap());
        }
    }
}
