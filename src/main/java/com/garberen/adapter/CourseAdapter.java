/*
 * Shows course entries from the run home data as a list of banner images. BaseListAdapter creates
 * the rows and calls bindItem for each one.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.RunHomeInfoBean;

import java.util.List;

public class CourseAdapter extends BaseListAdapter<RunHomeInfoBean.ReturnDataBean.CourseBean> {

    public CourseAdapter(Context context, List<RunHomeInfoBean.ReturnDataBean.CourseBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course;
    }

    @Override
    protected void bindItem(BaseViewHolder vh, RunHomeInfoBean.ReturnDataBean.CourseBean item, int position) {
        // Only the banner is bound. The discover placeholder drawable is passed in as the fallback
        // image.
        vh.loadImage(R.id.iv_thumb, item.getBanner(), R.drawable.discover_no_data_banner);
    }
}
