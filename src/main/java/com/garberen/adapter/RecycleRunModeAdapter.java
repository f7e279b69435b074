/*
 * Lists run modes under title rows. Type zero items are plain strings used as headings, and type
 * one items are RunModeBean entries shown with a name, a timing line, a participant count and a
 * banner.
 */
package com.garberen.adapter;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.RunModeBean;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;

import java.util.List;

public class RecycleRunModeAdapter extends TwoTypeAdapter {

    private Context context6;

    public RecycleRunModeAdapter(Context context, List<RecycleViewItemData> dataList) {
        super(context, dataList);
        this.context6=context;
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.item_hometitle;
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.item_recycle_run_mode;
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object bean) {
        holder.setText(R.id.tv_nickname, (String) bean);
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object bean) {
        RunModeBean item = (RunModeBean) bean;
        holder.setText(R.id.tv_nickname, item.getName());
        // time goes through Integer.valueOf and is divided by 60f, then shown with no decimals
        // before 分钟 (minutes); for example, 1800 gives 30. The second figure is
        // SportDataUtil.calculateCalories for that time and v, shown to two decimals before km.
        holder.setText(R.id.tv_time_km, MathUtil.formatWithScale(0, Integer.valueOf(item.getTime()) / 60f) + "分钟/" + MathUtil.formatWithScale(2, SportDataUtil.calculateCalories(context6, Integer.valueOf(item.getTime()), item.getV())) + "km");
        holder.setText(R.id.tv_participation, item.getJoinnum() + "人参加");
        holder.loadImage(R.id.iv, item.getBanner());
    }
}
