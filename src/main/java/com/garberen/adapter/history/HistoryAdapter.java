/*
 * Backs a swipe-to-delete list of run records shown by HistoryListView. Each bind resets the row's
 * sideways scroll and sizes the content to the screen width. The delete area sits to its right and
 * is reached only by scrolling the row. Month text comes from the first seven characters of each
 * record's datetime. It labels a row only where the month changes from the row above, and it also
 * labels the pinned header.
 */
package com.garberen.adapter.history;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.fragments.me.SportRecordFragment;
import com.garberen.util.SportDataUtil;
import com.garberen.widght.HistoryListView;

import java.util.List;

/**
 * 跑步记录列表(可左滑删除): one row per record, a month label on the first record of each month,
 * and a delete button rightViewWidth wide past the right edge. The button sends the handler
 * SportRecordFragment.deleteMessage with the row's position in arg1. The list is kept, so the
 * caller changes it and calls notifyDataSetChanged.
 */
public class HistoryAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        HistoryListView.PinnedHeaderAdapter {
    private Context context;
    /**
     * Held by reference and indexed by position. The delete button's message refers to positions
     * in this list.
     */
    private List<HistoryItemEntity> records;
    private int rightViewWidth;
    private Handler handler;

    public HistoryAdapter(Context context, List<HistoryItemEntity> records, int rightViewWidth, Handler handler) {
        this.context = context;
        this.records = records;
        this.rightViewWidth = rightViewWidth;
        this.handler = handler;
    }

    /** "2018-05-20 07:30:00" gives "2018年05月". */
    private String monthOf(int position) {
        // Takes characters 0–3 as the year and 5–6 as the month, so it expects a yyyy?MM prefix. A
        // null datetime, or one shorter than 7 characters, gives an empty string, so neighbouring
        // rows like that count as one month.
        String datetime = records.get(position).getDatetime();
        return datetime == null || datetime.length() < 7 ? "" : datetime.substring(0, 4) + "年" + datetime.substring(5, 7) + "月";
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false);
        }
        // A recycled row may still be scrolled sideways from an earlier swipe. Scrolling it back
        // to 0 hides the delete area for the record now being bound.
        convertView.scrollTo(0, 0);
        // Making the content exactly screen-wide pushes the delete area, rightViewWidth wide, past
        // the right edge.
        convertView.findViewById(R.id.history_item_content).setLayoutParams(
                new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        View delete = convertView.findViewById(R.id.history_item_delete);
        delete.setLayoutParams(new LinearLayout.LayoutParams(rightViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new listener is set on every bind, so the captured position is the current record's
        // and not that of the record the recycled view first showed.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes in arg1 and arg2 is always 0. The handler reads that position
                // against the list as it stands when the message runs.
                Message.obtain(handler, SportRecordFragment.deleteMessage, position, 0).sendToTarget();
            }
        });
        // Pace is runtime divided by distance in kilometres. For example, runtime 1800 over
        // distance 5000 gives 360, formatted by formatMinutesSeconds. A distance of 0 or less
        // shows -- instead of dividing.
        HistoryItemEntity record = records.get(position);
        TextView month = (TextView) convertView.findViewById(R.id.history_item_month);
        // Row 0 always shows its month. Later rows show it only when their month differs from the
        // row above, so records must be grouped by month or a month label repeats. The text is set
        // even when the label is hidden.
        boolean newMonth = position == 0 || !monthOf(position).equals(monthOf(position - 1));
        month.setVisibility(newMonth ? View.VISIBLE : View.GONE);
        month.setText(monthOf(position));
        ((TextView) convertView.findViewById(R.id.history_item_date)).setText(record.getDatetime());
        ((TextView) convertView.findViewById(R.id.history_item_distance)).setText(
                SportDataUtil.formatKilometers(record.getDistance()) + "km");
        ((TextView) convertView.findViewById(R.id.history_item_time)).setText(
                SportDataUtil.formatHoursMinutesSeconds(record.getRuntime()));
        ((TextView) convertView.findViewById(R.id.history_item_pace)).setText(record.getDistance() > 0
                ? SportDataUtil.formatMinutesSeconds((int) (record.getRuntime() / (record.getDistance() / 1000f))) : "--");
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for an empty list or a negative position and 1 otherwise.
        // configurePinnedHeader then writes that position's month into the header.
        return getCount() == 0 || position < 0 ? 0 : 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ((TextView) header.findViewById(R.id.history_header_month)).setText(monthOf(position));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
