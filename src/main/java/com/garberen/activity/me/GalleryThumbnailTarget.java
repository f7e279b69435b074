/*
 * Glide target for the fragment's shareBackground image. It sets the drawable on success and sets
 * miniReady to true on both success and failure, so code waiting on miniReady goes on even if the
 * thumbnail never loads.
 */
package com.garberen.activity.me;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GalleryThumbnailTarget extends SimpleTarget<GlideDrawable> {
    final RecordDataGalleryFragment fragment;

    GalleryThumbnailTarget(RecordDataGalleryFragment recordDataGalleryFragment) {
        this.fragment = recordDataGalleryFragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        this.fragment.shareBackground.setImageDrawable(resource);
        this.fragment.miniReady = true;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Setting the flag here as well keeps a failed thumbnail load from leaving miniReady
        // false.
        this.fragment.miniReady = true;
    }
}
