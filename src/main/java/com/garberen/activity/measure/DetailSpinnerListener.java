/*
 * When a spinner entry is chosen on the detail screen, this shows the weight and fat averages at
 * that position, each to one decimal place, and the test time of the last measurement.
 */
package com.garberen.activity.measure;

import android.view.View;
import android.widget.AdapterView;

import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

/**
 * [Spinner选项 监听器]<br/>
 */
class DetailSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MeasureDetailActivity activity;

    DetailSpinnerListener(MeasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes weightAverages and fatAverages directly, so both lists need at
        // least as many entries as the spinner.
        activity.tvWeight.setText("体重:" + MathUtil.formatOneDecimal(activity.weightAverages.get(position)) + "kg");
        activity.tvFat.setText("脂肪:" + MathUtil.formatOneDecimal(activity.fatAverages.get(position)) + "%");
        // With one or no measurements the extra text is left unchanged; otherwise the last list
        // entry is used, so the list's order decides which time appears.
        if (activity.measureData.size() > 1) {
            String extraValue = DateUtils.formatMillis(activity.measureData.get(activity.measureData.size() - 1).getTestTime(), "yyyy-MM-dd HH:mm:ss");
            activity.tvExtra.setText(extraValue);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
