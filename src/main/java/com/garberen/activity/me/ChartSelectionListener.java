/*
 * Connects a chart's selection to the record statistics screen. Selecting a point formats that
 * record's totals into the activity's text fields and shows them in six views. Clearing the
 * selection puts a dash in each view. The activity and the record list are supplied at
 * construction, and the listener writes directly into the activity's fields.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.SportDataUtil;

import java.util.List;

class ChartSelectionListener implements OnChartValueSelectedListener {
    final RecordDataStatisticsActivity activity;
    /**
     * Raw list of HistoryItemEntity; its positions must match the chart's x values.
     */
    private final List historyList;

    ChartSelectionListener(RecordDataStatisticsActivity recordDataStatisticsActivity, List list) {
        this.activity = recordDataStatisticsActivity;
        this.historyList = list;
    }

    @Override
    public void onNothingSelected() {
        Log.e("RecordDataStatisticsAct", "onNothingSelected: ");
        // Only distanceText is reset; the other text fields keep the last selection's values.
        this.activity.distanceText = null;
        this.activity.distanceView.setText("——");
        this.activity.timeView.setText("——");
        this.activity.countView.setText("——");
        this.activity.caloriesView.setText("——");
        this.activity.averageView.setText("——");
        this.activity.maxView.setText("——");
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        Log.e("RecordDataStatisticsAct", "onValueSelected: e=" + entry);
        // The entry's x, truncated to int, is the list index: x 2.0 selects the third record, and
        // an x outside the list throws IndexOutOfBoundsException.
        int x = (int) entry.getX();
        HistoryItemEntity historyItemEntity = (HistoryItemEntity) this.historyList.get(x);
        this.activity.distanceText = SportDataUtil.formatKilometers(historyItemEntity.getmTotalDistance());
        this.activity.stepText = String.valueOf(historyItemEntity.getmTotalStep());
        this.activity.durationText = SportDataUtil.formatHoursMinutesSeconds(historyItemEntity.getmTotalRunTime());
        this.activity.countText = String.valueOf(historyItemEntity.getmTotalCount());
        // Speed takes distance then run time, and pace takes run time then distance; both use the
        // same record's totals.
        this.activity.speedText = SportDataUtil.formatSpeed(historyItemEntity.getmTotalDistance(), historyItemEntity.getmTotalRunTime());
        this.activity.paceText = SportDataUtil.formatPace(historyItemEntity.getmTotalRunTime(), historyItemEntity.getmTotalDistance());
        this.activity.distanceView.setText(this.activity.distanceText + "km");
        this.activity.timeView.setText(this.activity.stepText);
        this.activity.countView.setText(this.activity.durationText);
        this.activity.caloriesView.setText(this.activity.countText);
        this.activity.averageView.setText(this.activity.speedText + "km/h");
        this.activity.maxView.setText(this.activity.paceText);
    }
}
