/*
 * Acts as the CachedImageLoader callback for one row of the course category list, putting the icon
 * into the row's ImageView and persisting it through the fragment's pictureDao with the fragment's
 * toPngBytes conversion.
 */
package com.garberen.fragments.discover;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garberen.bean.MyImageBean;
import com.garberen.util.CachedImageLoader;

/**
 * Shows a loaded category icon, then stores it as PNG bytes under its icon name in the fragment's
 * picture table.
 */
class DiscoverCourseImageLoadCallback implements CachedImageLoader.ImageLoadCallback {
    final DiscoverCourseFragment.CourseCategoryAdapter adapter;
    final ImageView imageView;

    DiscoverCourseImageLoadCallback(DiscoverCourseFragment.CourseCategoryAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String iconName) {
        // Without a view nothing happens, not even the save.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            // A null bitmap still clears the view but is not stored.
            if (bitmap != null) {
                MyImageBean myImageBean = new MyImageBean();
                myImageBean.setImageName(iconName);
                byte[] image = adapter.fragment.toPngBytes(bitmap);
                myImageBean.setImage(image);
                adapter.fragment.pictureDao.savePicture(myImageBean);
            }
        }
    }
}
