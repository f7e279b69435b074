/*
 * Formats chart axis values with exactly one decimal through DecimalFormat "0.0". For example,
 * 3.14 prints as "3.1" and 7 prints as "7.0".
 */
package com.garberen.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

class OneDecimalFormatter implements IAxisValueFormatter {
    final ChartHelper owner;

    OneDecimalFormatter(ChartHelper owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Zero keeps its own case and always prints as "0.0".
        if (v != 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            return "" + df.format(v);
        }
        return "0.0";
    }
}
