/*
 * Maps an x-axis value to a label by truncating it to an index. For example, 2.7 shows labels[2],
 * and any index at or beyond the list size shows an empty string.
 */
package com.garberen.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

final class ListLabelFormatter implements IAxisValueFormatter {
    final ArrayList labels;

    ListLabelFormatter(ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int idx = (int)value;
        if (idx >=labels.size()) {
            return "";
        }

        return (String) labels.get(idx);
    }
}
