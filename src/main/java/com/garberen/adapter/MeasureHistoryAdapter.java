/*
 * Lists measurement history records one row per record, grouped by week. Each row shows the value,
 * a month-day label and a unit chosen by the dataType given at construction. The first row of each
 * year-and-week group also shows a header reading this week, last week or a date range. In edit
 * mode each row shows a checkbox bound to the record's isCheck flag, and item clicks toggle that
 * flag.
 */
package com.garberen.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.MeasureDataDetailBean;
import com.garberen.util.DateUtils;
import com.garberen.util.MeasureViewHolder;
import com.garberen.widght.measure.HistoryListView;

import java.util.List;

public class MeasureHistoryAdapter extends BaseAdapter implements AbsListView.OnScrollListener, HistoryListView.PinnedHeaderAdapter, AdapterView.OnItemClickListener {
    private Context context = null;
    private int position = 0;
    int lastVisible = 0;
    int firstVisible = 0;
    private int dataType = 0;
    private LayoutInflater inflater;
    private boolean editMode = false;
    HistoryListView listView;

    private String label = "";
    List<MeasureDataDetailBean> records;

    public MeasureHistoryAdapter(Context context, HistoryListView listView, List<MeasureDataDetailBean> records, int dataType) {
        this.context = context;
        this.listView = listView;
        this.dataType = dataType;
        this.records = records;
        inflater = LayoutInflater.from(this.context);
        // Registers this adapter as the list's item click handler, so onItemClick receives taps on
        // every row.
        listView.setOnItemClickListener(this);

    }

    /**
     * 判断是否是头部item
     */
    private boolean shouldFadeHeader(int position) {
        return false;
    }

    /**
     * 判断是否是周的开始
     */
    private boolean isDateGroupStart(int position, long measureTime) {
        // Position 0 always opens a group and a negative position never does. Otherwise a record
        // opens a group when its year-plus-week key differs from the previous record's key, so a
        // week forms one group only when its records are adjacent.
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        }
        String preWeek_time = DateUtils.formatMillis(records.get(position - 1).measureTime, "yyyy-MM-dd HH:mm:ss");
        // The key is the text before the first dash of the formatted time, which is the year,
        // followed by the week number that DateUtils returns for the whole string.
        preWeek_time = preWeek_time.split("-")[0] + DateUtils.getWeekOfYear(preWeek_time);
        String pos_time = DateUtils.formatMillis(records.get(position).measureTime, "yyyy-MM-dd HH:mm:ss");
        pos_time = pos_time.split("-")[0] + DateUtils.getWeekOfYear(pos_time);

        if (preWeek_time == null || pos_time == null)
            return false;

        if (preWeek_time == null || pos_time == null)
            return false;

        return !preWeek_time.equals(pos_time);
    }


    //进入编辑模式，记住是全局变量
    public void setEditMode(boolean isEditMode) {
        // This only stores the flag. Rows show or hide their checkboxes only when the list next
        // redraws them.
        this.editMode = isEditMode;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // An empty list or a negative position gives state 0. Since shouldFadeHeader returns
        // false, every other position gives 1, and state 2 is never returned.
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        int realPosition = position;
        if (shouldFadeHeader(realPosition)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MeasureViewHolder holder = null;
        LinearLayout container;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_measure_history_ai, null);
            holder = new MeasureViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MeasureViewHolder) convertView.getTag();
        }

        final CheckBox CbChecked = holder.getCheckBox();
        // A new listener tied to this position is attached before setChecked below. A recycled
        // checkbox therefore reports to the current row, not to the row it last showed.
        CbChecked.setOnCheckedChangeListener(new CheckChangeListener(this, position));

        if (editMode) {
            CbChecked.setVisibility(View.VISIBLE);
            CbChecked.setChecked(records.get(position).isCheck);
        } else {
            CbChecked.setVisibility(View.GONE);
        }
        //测量数据
        holder.getLabelText().setText("" + records.get(position).measureData);//数据
        //历史数据，这里是下面的时间范围
        TextView subText = holder.getSubText();
        container = holder.getContainer();
        if (isDateGroupStart(position, records.get(position).measureTime)) {//是否是时间范围

            container.setVisibility(View.VISIBLE);//显示

            String pos_time = DateUtils.formatMillis(records.get(position).measureTime, "yyyy-MM-dd HH:mm:ss");
            pos_time = pos_time.split(" ")[0];
            if (DateUtils.isSameWeek(pos_time)) {
                pos_time = "本周";
            } else if (DateUtils.isLastWeek(pos_time)) {
                pos_time = "上周";
            } else {
                int time = 0;
                // For weeks older than last week the header becomes a start-end range. DateUtils
                // receives the date and its week number minus one.
                time = DateUtils.getWeekOfYear(pos_time) - 1;
                String sdate = DateUtils.getWeekStartDate(pos_time, time);
                String edate = DateUtils.getWeekEndDate(pos_time, time);
                pos_time = sdate + "-" + edate;
            }
            subText.setText(pos_time);
        } else {//不是一周
            container.setVisibility(View.GONE);
        }
        String words;

        TextView unitText = holder.getUnitText();
        words = DateUtils.formatMillis(records.get(position).measureTime, "yyyy-MM-dd");
        // Parts 1 and 2 of the yyyy-MM-dd string are the month and day, joined back with a dash.
        words = words.split("-")[1] + "-" + words.split("-")[2];//月-日
        unitText.setText(words);
        TextView valueText = holder.getValueText();
        // dataType 0 clears the unit, 1 and 6 show kg, 2 and 3 show a percent sign, and 7 shows
        // kcal. Any other value leaves the layout's text untouched.
        switch (dataType) {
            case 0:
                valueText.setText("");
                break;
            case 1:
            case 6:
                valueText.setText("kg");
                break;
            case 2:
            case 3:
                valueText.setText("%");
                break;
            case 7:
                valueText.setText("kcal");
                break;
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.i("list", "点击列表");
        // Outside edit mode a click only logs. In edit mode the click position is used as the
        // record index and that record's isCheck flips. notifyDataSetChanged then makes getView
        // redraw the checkbox from the flag.
        if (editMode) {
            MeasureDataDetailBean data = records.get(i);
            data.isCheck = !data.isCheck;
            MeasureHistoryAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Both scroll callbacks are empty, and the constructor does not register this adapter as a
     * scroll listener.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {}
}
