/*
 * Shows a flat list of strategy courses, each row holding a rounded image, a title and the getPv()
 * value followed by a read suffix. It uses the same row layout as type-2 rows in
 * DiscoverStrategyAdapter.
 */
package com.garberen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.util.glide.GlideImageLoader;

import java.util.List;

public class DiscoverStrategyCourseAdapter extends BaseListAdapter<DiscoverStrategyCourseBean.ReturnDataBean> {
    public DiscoverStrategyCourseAdapter(Context context, List<DiscoverStrategyCourseBean.ReturnDataBean> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_item_type6;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, DiscoverStrategyCourseBean.ReturnDataBean bean, int position) {
        ImageView imageView = (ImageView)holder.findView(R.id.iv_type6_item);
        // context here is the base class field, set through super.
        GlideImageLoader.loadRounded(this.context, bean.getImage(), imageView, R.mipmap.place_holder_image, 10);
        holder.setText(R.id.tv_type6_item_title, bean.getTitle());
        holder.setText(R.id.tv_type6_item_read, bean.getPv() + "已读");
    }
}
