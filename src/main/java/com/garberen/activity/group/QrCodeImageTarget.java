/*
 * Glide target that receives the downloaded QR code for the group web screen. It records in the
 * host's loaded flag whether the image arrived.
 */
package com.garberen.activity.group;

import android.graphics.drawable.Drawable;

class QrCodeImageTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final MiniProgramQrCallback holder;

    QrCodeImageTarget(MiniProgramQrCallback holder) {
        this.holder = holder;
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // GroupWebShareListener checks this flag before capturing the share image.
        this.holder.host.loaded = true;
        this.holder.host.badgeImage.setImageDrawable(resource);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // A failed load clears the flag, so the share button requests the data again.
        this.holder.host.loaded = false;
    }
}
