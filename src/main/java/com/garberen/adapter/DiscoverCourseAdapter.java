package com.garberen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.util.glide.GlideImageLoader;

import java.util.List;

/**
 * @Title: DiscoverCourseAdapter.java
 * @Package com.garberen.adapter
 * @Description: TODO(攻略课程Aadpter)
 */
public class DiscoverCourseAdapter extends BaseListAdapter<DiscoverStrategyCourseBean.ReturnDataBean> {
	private Context context;

	public DiscoverCourseAdapter(Context context, List<DiscoverStrategyCourseBean.ReturnDataBean> mDatas) {
		super(context, mDatas);
		// This is kept for the image loader in bindItem.
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_discover_course;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, DiscoverStrategyCourseBean.ReturnDataBean item, int position) {
		ImageView imageView = (ImageView) holder.findView(R.id.iv_image);
		// Corner value 10 and the placeholder are the same pair as GroupListAdapter's.
		GlideImageLoader.loadRounded(context, item.getImage(), imageView,R.drawable.icon1,10);
		holder.setText(R.id.tv_title, item.getTitle());
		// The read count is shown with 已读 appended directly, with no space.
		holder.setText(R.id.tv_watcher_count, item.getPv() + "已读");
	}
}
