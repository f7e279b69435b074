/*
 * Sets a loaded cover bitmap on its ImageView. When loading produced null, it substitutes the
 * bundled no_cover drawable, so a failed load still shows a placeholder rather than leaving the
 * view as it was.
 */
package com.garberen.activity.train;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.BitmapLoader;
import com.garberen.util.ResourceUtil;

class ImageViewBinder implements BitmapLoader.ImageLoadedCallback {
    final IndoorMainActivity.CoverAdapter holder;

    ImageViewBinder(IndoorMainActivity.CoverAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = ResourceUtil.loadBitmap(BaseApplication.getAppContext(), R.drawable.no_cover);
        }
        view.setImageBitmap(bitmap);
    }
}
