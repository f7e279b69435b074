/*
 * Maps a choice in the chart screen's drop-down menu to a data range. Item ids 1, 2 and 3 set the
 * activity's date label to daily, weekly or monthly and then load the matching data through the
 * activity.
 */
package com.garberen.activity.measure;

import android.view.View;
import android.widget.AdapterView;

import com.garberen.widght.dropmenu.DropPopMenu;
import com.garberen.widght.dropmenu.MenuItem;

/**
 * [测量记录图表] 监听器<br/>
 */
class ChartMenuItemClickListener implements DropPopMenu.OnItemClickListener {
    final MeasureDataChartActivity activity;

    ChartMenuItemClickListener(MeasureDataChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem dropMenu) {
        // The switch uses the menu item's own id, not the list position, and any id other than 1
        // to 3 does nothing.
        switch (dropMenu.getItemId()) {
            case 1:
                activity.dateTextView.setText("每日数据");
                // False is passed here, while ChartWeightInputListener passes true after it saves
                // a new record.
                activity.loadDayData(false);
                break;
            case 2:
                activity.dateTextView.setText("每周数据");
                activity.loadWeekData();
                break;
            case 3:
                activity.dateTextView.setText("每月数据");
                activity.loadMonthData();
                break;
        }
    }
}
