/*
 * Bridges the banner carousel to the strategy adapter: images are loaded through Glide with a
 * default course icon, and a tap looks up the banner at the tapped position and hands its jump
 * type, course id, tag id and link to the adapter's jumpTo.
 */
package com.garberen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.ImageCycleView;

import java.util.List;

/**
 * @Title: BannerClickListener.java
 * @Package com.garberen.adapter
 * @Description: TODO(攻略Banner的点击事件)
 */
class BannerClickListener implements ImageCycleView.ImageCycleViewListener{
	final DiscoverStrategyAdapter owner;
	final List banners;

	BannerClickListener(DiscoverStrategyAdapter owner, List banners) {
		this.owner = owner;
		this.banners = banners;
	}

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		// No image is requested while the adapter's context2 is null.
		if(null != owner.context2) {
			GlideImageLoader.loadWithPlaceholderNoCache(owner.context2,imageURL, R.drawable.icon_course_default,imageView);
		}
	}

	@Override
	public void onImageClick(int position, View imageView) {
		// Positions at or beyond the list size are ignored rather than indexed.
		if (position < banners.size()) {
			DiscoverStrategyBean.ReturnDataBean.BannerBean banner = (DiscoverStrategyBean.ReturnDataBean.BannerBean) banners.get(position);
			String jumpTo = banner.getJumptype();
			String courseId = banner.getCourseid();
			String groupId = banner.getTagid();
			String url = banner.getJumplink();
			owner.jumpTo(jumpTo, courseId, groupId, url);
		}
	}
}
