package com.garberen.fragments.me;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Puts the loaded QR code into shareLogo. qrCodeLoaded records whether it loaded, which
 * MeShareListener checks before sharing to Moments.
 */
class QrCodeTarget extends SimpleTarget<GlideDrawable> {
    final QrCodeCallback owner;

    QrCodeTarget(QrCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        owner.fragment.qrCodeLoaded = true;
        owner.fragment.shareLogo.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        owner.fragment.qrCodeLoaded = false;
    }
}
