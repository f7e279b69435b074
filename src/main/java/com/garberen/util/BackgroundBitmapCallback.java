/*
 * Sets a loaded bitmap as the target view's background, wrapped in a BitmapDrawable built from the
 * context's resources. Nothing changes when the bitmap is null or when setCacheTag is false, so
 * the view keeps its current background.
 */
package com.garberen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class BackgroundBitmapCallback implements CachedImageLoader.Callback {
    final boolean setCacheTag;
    final Context context;
    final View target;

    BackgroundBitmapCallback(boolean setCacheTag, Context context, View target) {
        this.setCacheTag = setCacheTag;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String tag) {
        if (bitmap != null && setCacheTag) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            target.setBackgroundDrawable(drawable);
        }
    }
}
