/*
 * Shows home activity entries from the run home data as banner images. It reuses the course row
 * layout, so each row has one thumbnail view.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.RunHomeInfoBean;

import java.util.List;

public class HomeActivityAdapter extends BaseListAdapter<RunHomeInfoBean.ReturnDataBean.HomeactivityBean> {

    public HomeActivityAdapter(Context context, List<RunHomeInfoBean.ReturnDataBean.HomeactivityBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course;
    }

    @Override
    protected void bindItem(BaseViewHolder vh, RunHomeInfoBean.ReturnDataBean.HomeactivityBean item, int position) {
        // As in the course list, only the banner is bound, with the discover placeholder passed in
        // as the fallback drawable.
        vh.loadImage(R.id.iv_thumb, item.getBanner(), R.drawable.discover_no_data_banner);
    }
}
