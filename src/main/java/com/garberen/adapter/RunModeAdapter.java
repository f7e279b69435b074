/*
 * Shows run modes as a single-type list with a banner, a name, a minutes/km line and a participant
 * count per row.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.RunModeBean;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;

import java.util.List;

public class RunModeAdapter extends BaseListAdapter<RunModeBean> {
    public RunModeAdapter(Context context, List<RunModeBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_run_mode;
    }

    @Override
    protected void bindItem(BaseViewHolder vh, RunModeBean item, int position) {
        // Unlike the recycler run mode rows, the banner here gets the discover placeholder as a
        // fallback.
        vh.loadImage(R.id.iv, item.getBanner(), R.drawable.discover_no_data_banner);
        vh.setText(R.id.tv_nickname, item.getName());
        // Computes the same figures as the recycler run mode rows, using the context field that
        // BaseListAdapter provides.
        vh.setText(R.id.tv_time_km, MathUtil.formatWithScale(0, Integer.valueOf(item.getTime()) / 60f) + "分钟/" + MathUtil.formatWithScale(2, SportDataUtil.calculateCalories(context, Integer.valueOf(item.getTime()), item.getV())) + "km");
        vh.setText(R.id.tv_participation, item.getJoinnum() + "人参加");
    }
}
