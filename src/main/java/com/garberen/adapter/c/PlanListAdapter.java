/*
 * Shows one row per plan day: the day's date string, the weekday name derived from that same
 * string, and the day's name.
 */
package com.garberen.adapter.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.util.DateUtils;

import java.util.List;

/**
 * 计划的每一天: 日期、星期和当天的训练名称 (休息日为"休息", 字色浅).
 */
public class PlanListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PlanDetailInfoBean> days;

    public PlanListAdapter(Context context, List<PlanDetailInfoBean> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan_day_list, null);
        }
        PlanDetailInfoBean day = days.get(position);
        ((TextView) convertView.findViewById(R.id.plan_day_date)).setText(day.getT());
        ((TextView) convertView.findViewById(R.id.plan_day_week)).setText(DateUtils.getWeekdayNameFromDate(day.getT()));
        TextView name = convertView.findViewById(R.id.plan_day_name);
        name.setText(day.getName());
        // A rest day is recognised only by the exact name 休息 and drawn in the lighter colour.
        // Every other name, null included, gets the darker one. The colour is set on every bind
        // because the row views are recycled.
        name.setTextColor(ContextCompat.getColor(context, "休息".equals(day.getName()) ? R.color.c999999 : R.color.c333333));
        return convertView;
    }
}
