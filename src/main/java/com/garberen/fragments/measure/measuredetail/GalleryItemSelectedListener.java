/*
 * Fills WeightFragment's labels for the selected gallery item, showing weight in kg and fat in
 * percent, each to one decimal.
 */
package com.garberen.fragments.measure.measuredetail;

import android.view.View;
import android.widget.AdapterView;

import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final WeightFragment fragment;

    GalleryItemSelectedListener(WeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes weights and fats in parallel, so both lists need more than position
        // entries.
        this.fragment.weightText.setText("体重:" + MathUtil.formatOneDecimal(this.fragment.weights.get(position).doubleValue()) + "kg");
        this.fragment.fatText.setText("脂肪:" + MathUtil.formatOneDecimal(this.fragment.fats.get(position).doubleValue()) + "%");
        // With more than one record, the extra text shows the last record's test time, whatever
        // position is selected.
        if (this.fragment.records.size() > 1) {
            String time = DateUtils.formatMillis(this.fragment.records.get(this.fragment.records.size() - 1).getTestTime(), "yyyy-MM-dd HH:mm:ss");
            this.fragment.extraInfoText.setText(time);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
