/*
 * Acts as the CachedImageLoader callback for a course grid cell; the loaded bitmap becomes the top
 * compound drawable of the cell's TextView, sized from the screen width.
 */
package com.garberen.fragments.discover;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.garberen.util.DensityUtil;
import com.garberen.util.CachedImageLoader;

class DiscoverCourseTextImageCallback implements CachedImageLoader.ImageLoadCallback {
    final DiscoverCourseFragment.CourseGridAdapter adapter;
    final TextView textView;

    DiscoverCourseTextImageCallback(DiscoverCourseFragment.CourseGridAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String iconName) {
        if (textView != null) {
            Drawable drawable = new BitmapDrawable(adapter.fragment.getResources(), bitmap);
            // setCompoundDrawables draws with these bounds, so they must be set first; on a
            // 1080-pixel-wide screen the image is 518 by 480.
            drawable.setBounds(0, 0, DensityUtil.getScreenWidth() / 2 - 22, DensityUtil.getScreenWidth() / 2 - 60);
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
