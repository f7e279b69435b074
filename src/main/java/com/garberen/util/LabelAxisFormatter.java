/*
 * Maps chart axis values to text labels from a supplied list, treating each rounded value as an
 * index.
 */
package com.garberen.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class LabelAxisFormatter implements IAxisValueFormatter {

    private ArrayList<String> labels;

    public LabelAxisFormatter(ArrayList<String> Yvals) {
        this.labels = Yvals;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The index wraps around the list: with seven labels, 8.4 rounds to 8 and shows label 1.
        int index = Math.round(value) % labels.size();
        return labels.get(index);
    }

}
