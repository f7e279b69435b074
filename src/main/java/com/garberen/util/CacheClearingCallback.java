/*
 * Shows a loaded bitmap in its ImageView after discarding the view's drawing cache.
 */
package com.garberen.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class CacheClearingCallback implements BitmapLoader.ImageLoadedCallback {
    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        view.destroyDrawingCache();
        view.setImageBitmap(bitmap);
    }
}
