/*
 * Reacts to the day, week, month and year tabs on the statistics screen by logging the choice and
 * calling the matching load method on the activity. Any other checked id, including -1 when the
 * group is cleared, matches no case and loads nothing.
 */
package com.garberen.activity.me;

import android.util.Log;
import android.widget.RadioGroup;

import com.garberen.R;

/**
 * 数据统计选项卡事件
 */
class StatTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RecordDataStatisticsActivity activity;

    StatTabCheckListener(RecordDataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_datas_tab_day: //日
                // All four tabs log at error level under the same fixed tag.
                Log.e("RecordDataStatisticsAct", "onCheckedChanged: day");
                activity.loadDayData();
                break;
            case R.id.rb_datas_tab_week://周
                Log.e("RecordDataStatisticsAct", "onCheckedChanged: week");
                activity.loadWeekData();
                break;
            case R.id.rb_datas_tab_month://月
                Log.e("RecordDataStatisticsAct", "onCheckedChanged: month");
                activity.loadMonthData();
                break;
            case R.id.rb_datas_tab_year://年
                Log.e("RecordDataStatisticsAct", "onCheckedChanged: year");
                activity.loadYearData();
                break;
        }
    }
}
