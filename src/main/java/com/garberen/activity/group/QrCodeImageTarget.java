package com.garberen.activity.group;

import android.graphics.drawable.Drawable;

/**
 * Receives the QR code image loaded by MiniProgramQrCallback.
 */
class QrCodeImageTarget extends com.bumptech.glide.request.b.g<com.bumptech.glide.load.c.a.b_2> {
    final MiniProgramQrCallback holder;

    QrCodeImageTarget(MiniProgramQrCallback holder) {
        this.holder = holder;
    }

    public void a(com.bumptech.glide.load.c.a.b_2 resource,
            com.bumptech.glide.request.a.c_2<? super com.bumptech.glide.load.c.a.b_2> glideAnimation) {
        // Set before the image is shown. GroupWebShareListener checks this flag before capturing.
        this.holder.host.loaded = true;
        this.holder.host.badgeImage.setImageDrawable(resource);
    }

    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
        // Cleared on failure, so the share dialog requests the image again instead of capturing.
        this.holder.host.loaded = false;
    }
}
