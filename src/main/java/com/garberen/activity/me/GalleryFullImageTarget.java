/*
 * Glide target for the full-size gallery image of RecordDataGalleryFragment. On success it shows
 * the drawable in both logo and shareLogo. On success or failure it sets logoReady and pageVisible
 * to true, so the fragment's flags are raised whether or not the image arrives.
 */
package com.garberen.activity.me;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GalleryFullImageTarget extends SimpleTarget<GlideDrawable> {
    final RecordDataGalleryFragment fragment;

    GalleryFullImageTarget(RecordDataGalleryFragment recordDataGalleryFragment) {
        this.fragment = recordDataGalleryFragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        this.fragment.logo.setImageDrawable(resource);
        this.fragment.shareLogo.setImageDrawable(resource);
        this.fragment.logoReady = true;
        this.fragment.pageVisible = true;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The default SimpleTarget failure handling runs first; no image is placed, but both flags
        // are still set.
        super.onLoadFailed(e, errorDrawable);
        this.fragment.logoReady = true;
        this.fragment.pageVisible = true;
    }
}
