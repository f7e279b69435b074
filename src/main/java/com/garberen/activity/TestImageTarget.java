/*
 * Glide image target that ties the activity's loadingDialog2 to the load: the dialog is shown when
 * a load starts and dismissed when the image is ready or the load fails. Both end paths also clear
 * a fixed URL from GlidePreloader.
 */
package com.garberen.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garberen.util.glide.progress.GlidePreloader;

class TestImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    private final TestActivity activity;

    TestImageTarget(TestActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // The dialog is shown when the placeholder arrives and dismissed when the image arrives or the load fails.
        activity.loadingDialog2.show();
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // The super call runs first so the view shows the image before the dialog closes.
        super.onResourceReady(resource, glideAnimation);
        activity.loadingDialog2.dismiss();
        String url = "http://images.example/book.png";
        GlidePreloader.clear(url);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        activity.loadingDialog2.dismiss();
        String url = "http://images.example/book.png";
        GlidePreloader.clear(url);
    }
}
