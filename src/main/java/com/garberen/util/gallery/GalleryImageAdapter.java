/*
 * Adapter that turns a list of image URLs into fixed-size ImageViews whose pictures Glide loads.
 * PhotoHorizontal asks it for every view once, and getCount bounds which positions may be
 * requested.
 */
package com.garberen.util.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garberen.util.DensityUtil;
import com.garberen.util.glide.GlideImageLoader;

import java.util.List;

/**
 * 横向图片条的适配器: one rounded-corner thumbnail per image URL.
 */
public class GalleryImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public GalleryImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly, so they
        // must only be called for positions below getCount.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; its size, margin and image are set
        // again each time.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 140 x 90 dp thumbnails, 10 dp apart
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 140), DensityUtil.dip2px(context, 90));
        params.rightMargin = DensityUtil.dip2px(context, 10);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide ties the request to the view, so a reused view drops its earlier load.
        GlideImageLoader.load(context, urls.get(position), imageView);
        return imageView;
    }
}
