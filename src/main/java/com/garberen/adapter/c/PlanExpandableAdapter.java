/*
 * Backs an expandable list of a generated plan. Each group is an inner list of day entries. The
 * group header is drawn from the group's first entry. Each child row lists, for one entry, every
 * speed segment with its incline and its share of the entry's time. `groups` drives all counts and
 * lookups; `details` is used only to number the headers. Ids are plain positions and child rows
 * can't be selected.
 */
package com.garberen.adapter.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.util.DateUtils;

import java.util.List;
import java.util.Locale;

/**
 * 生成的计划: 每个训练日一组 (第几次、日期、名称、时长), 展开是它各段的速度、坡度和时长.
 */
public class PlanExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * The flat list of all plan days. getGroupView finds a group's first entry here with indexOf
     * to number it. An entry that isn't in this list gives -1 + 1, so its header reads 第0次; equal
     * entries all take the number of the first match.
     */
    private final List<PlanDetailInfoBean> details;
    /**
     * Each inner list is one group. getGroupView reads element 0, so every inner list must hold at
     * least one entry.
     */
    private final List<List<PlanDetailInfoBean>> groups;

    public PlanExpandableAdapter(Context context, List<PlanDetailInfoBean> details, List<List<PlanDetailInfoBean>> groups) {
        this.context = context;
        this.details = details;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan_expand_group, null);
        }
        // The header shows the first entry's date with the weekday name taken from that same
        // string, and its time divided by 60 with integer division. For example, 1830 shows 30分钟.
        PlanDetailInfoBean day = groups.get(groupPosition).get(0);
        ((TextView) convertView.findViewById(R.id.plan_group_index)).setText("第" + (details.indexOf(day) + 1) + "次");
        ((TextView) convertView.findViewById(R.id.plan_group_date)).setText(day.getT() + " " + DateUtils.getWeekdayNameFromDate(day.getT()));
        ((TextView) convertView.findViewById(R.id.plan_group_name)).setText(day.getName());
        ((TextView) convertView.findViewById(R.id.plan_group_time)).setText(day.getTime() / 60 + "分钟");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plan_expand_child, null);
        }
        PlanDetailInfoBean day = groups.get(groupPosition).get(childPosition);
        StringBuilder text = new StringBuilder();
        List<Float> speeds = day.getV();
        List<Float> inclines = day.getP();
        // The entry's time is split evenly over its speed segments. For example, 1800 with 4
        // speeds gives 450 each, shown as 7分30秒; 1830 with 4 gives 457 and drops the remainder.
        // With no speeds the loop never runs and the row text stays empty.
        int seconds = speeds.isEmpty() ? 0 : day.getTime() / speeds.size();
        for (int i = 0; i < speeds.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            // Inclines are matched to speeds by index, and any missing incline shows as 0.
            // Locale.CHINA keeps the %.1f and %02d output the same whatever the device locale.
            text.append(String.format(Locale.CHINA, "第%d段  %d分%02d秒  速度%.1fkm/h  坡度%.0f", i + 1, seconds / 60, seconds % 60,
                    speeds.get(i), i < inclines.size() ? inclines.get(i) : 0f));
        }
        ((TextView) convertView.findViewById(R.id.plan_child_segments)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
