/*
 * Glide target that shows a loaded drawable in an image view and paints a layout's background with
 * the color of one pixel of that image. DiscoverLiveAdapter creates one for each bound live item
 * that has a route image, passing the background image view and the live layout.
 */
package com.garberen.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garberen.util.BitmapUtil;

class BackgroundColorTarget extends SimpleTarget<GlideDrawable> {
    final DiscoverLiveAdapter adapter;
    final ImageView imageView;
    final LinearLayout layout;

    BackgroundColorTarget(DiscoverLiveAdapter discoverLiveAdapter, ImageView imageView, LinearLayout layout) {
        adapter = discoverLiveAdapter;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(glideDrawable);
        // Tint the container with a color sampled from the loaded image
        Bitmap bitmap = BitmapUtil.toBitmap(glideDrawable);
        // Samples the pixel at x=10, y=10. Bitmap.getPixel throws if the bitmap is 10 pixels or
        // fewer in either dimension.
        int rgb = bitmap.getPixel(10, 10);
        layout.setBackgroundColor(rgb);
    }
}
