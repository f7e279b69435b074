/*
 * Binds the discover page's three row types. Type 0 is a header with a banner carousel and a
 * horizontal device strip, type 1 is a tag title, and type 2 is a course card with an image, a
 * title and a read count. The header wires click listeners back into jumpTo, which turns a jump
 * type and its ids or link into an activity start with a Bundle. Each row's data is cast to the
 * matching DiscoverStrategyBean nested type, so an item of the wrong class throws
 * ClassCastException.
 */
package com.garberen.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.activity.discover.DiscoverStrategyCourseListActivity;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.gallery.GalleryImageAdapter;
import com.garberen.util.gallery.PhotoHorizontal;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverStrategyAdapter extends MultiTypeAdapter {
    /**
     * Used for navigation, image loading and the gallery adapter.
     */
    Context context2;

    public DiscoverStrategyAdapter(Context context, List<RecycleViewItemData> items) {
        super(context, items);
        context2 = context;
    }

    /**
     * Maps jumpType to a small code first, then acts on it. "0" opens GroupWebActivity on
     * ApiUrls.showIdUrl plus courseId, "1" opens the course list for tagId, and "2" opens
     * GroupWebActivity on jumpUrl. Any other value leaves the code at -1, so nothing starts, and a
     * null jumpType makes the String switch throw NullPointerException. Arguments the chosen case
     * does not read may be null.
     */
    final void jumpTo(String jumpType, String courseId, String tagId, String jumpUrl) {
        byte b = -1;
        switch (jumpType) {
            case "0":
                b = 0;
                break;
            case "1":
                b = 1;
                break;
            case "2":
                b = 2;
                break;
        }
        String showIdUrl;
        Bundle bundle;
        switch (b) {
            case 0:
                showIdUrl = ApiUrls.showIdUrl + courseId;
                bundle = new Bundle();
                // Both web cases put a fixed title under BUNDLE1 and the address under BUNDLE2,
                // while the course-list case puts the tag id under BUNDLE1.
                bundle.putString("BUNDLE1", "文章详情");
                bundle.putString("BUNDLE2", showIdUrl);
                ActivityNavigator.startActivity(this.context2, GroupWebActivity.class, bundle);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("BUNDLE1", tagId);
                ActivityNavigator.startActivity(this.context2, DiscoverStrategyCourseListActivity.class, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putString("BUNDLE1", "文章详情");
                bundle.putString("BUNDLE2", jumpUrl);
                ActivityNavigator.startActivity(this.context2, GroupWebActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutIdType0() {
        return R.layout.banner_titlecourse;
    }

    @Override
    protected void bindType0(ViewHolderType0 holder, Object data) {
        DiscoverStrategyBean.ReturnDataBean bean = (DiscoverStrategyBean.ReturnDataBean)data;
        List<DiscoverStrategyBean.ReturnDataBean.BannerBean> banners = bean.getBanner();
        List<DiscoverStrategyBean.ReturnDataBean.DeviceBean> devices = bean.getDevice();
        ImageCycleView imageCycleView = (ImageCycleView)holder.findView(R.id.image_cycle_view);
        ArrayList<String> imageUrls = new ArrayList();
        int i = 0;
        // Image URLs keep the banners' order, so carousel position i matches banners.get(i), and
        // the same banners list goes to BannerClickListener.
        while(i < banners.size()) {
            imageUrls.add(banners.get(i).getBanner());
            i++;
        }
        imageCycleView.setImageResources(imageUrls, new BannerClickListener(this, banners));
        List<String> list2 = new ArrayList();
        i = 0;
        List<String> thumbUrls = list2;
        // list2 and thumbUrls always name the same list. The loop gathers each device's banner URL
        // in order, so strip index i matches devices.get(i), as DeviceClickListener expects.
        while(i < devices.size()) {
            list2 = thumbUrls;
            thumbUrls.add(devices.get(i).getBanner());
            i++;
            thumbUrls = list2;
        }
        PhotoHorizontal photoHorizontal = (PhotoHorizontal)holder.findView(R.id.image_horizontal_scroll);
        GalleryImageAdapter galleryItemAdapter = new GalleryImageAdapter(this.context2, thumbUrls);
        photoHorizontal.setCurrentImageChangeListener(new ImageChangeListener(this));
        photoHorizontal.setOnItemClickListener(new DeviceClickListener(this, devices));
        photoHorizontal.setAdapter(galleryItemAdapter);
    }

    @Override
    protected void bindType2(ViewHolderType2 holder, Object data) {
        DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean course = (DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean)data;
        ImageView imageView = (ImageView)holder.findView(R.id.iv_type6_item);
        // Course images load rounded, with the placeholder shown until they arrive;
        // DiscoverStrategyCourseAdapter binds its rows the same way.
        GlideImageLoader.loadRounded(this.context2, course.getImage(), imageView, R.mipmap.place_holder_image, 10);
        holder.setText(R.id.tv_type6_item_title, course.getTitle());
        holder.setText(R.id.tv_type6_item_read, course.getPv() + "已读");
    }

    @Override
    protected void bindType1(ViewHolderType1 holder, Object data) {
        DiscoverStrategyBean.ReturnDataBean.TagBean tagBean = (DiscoverStrategyBean.ReturnDataBean.TagBean)data;
        holder.setText(R.id.tv_title, tagBean.getTagname());
    }

    @Override
    protected int getLayoutIdType2() {
        return R.layout.recyclerview_item_type6;
    }

    @Override
    protected int getLayoutIdType1() {
        return R.layout.recyclerview_item_type7;
    }
}
