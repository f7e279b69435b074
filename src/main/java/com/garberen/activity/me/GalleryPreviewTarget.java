/*
 * Glide target that puts a loaded drawable into the fragment's logo and shareLogo views. It sets
 * no readiness flags, so a preview load, whether it succeeds or fails, never marks the logo ready
 * or the page visible.
 */
package com.garberen.activity.me;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GalleryPreviewTarget extends SimpleTarget<GlideDrawable> {
    final RecordDataGalleryFragment fragment;

    GalleryPreviewTarget(RecordDataGalleryFragment recordDataGalleryFragment) {
        this.fragment = recordDataGalleryFragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        this.fragment.logo.setImageDrawable(resource);
        this.fragment.shareLogo.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // On failure only the default SimpleTarget behaviour runs, and both views keep what they
        // showed before.
        super.onLoadFailed(e, errorDrawable);
    }
}
