/*
 * Orders MeasureDataBean objects by ascending getTestTime for WeightFragment, so earlier records
 * come first and equal times compare as 0.
 */
package com.garberen.fragments.measure.measuredetail;

import com.garberen.bean.MeasureDataBean;

import java.util.Comparator;

class RecordTimeComparator implements Comparator {
    final WeightFragment fragment;

    RecordTimeComparator(WeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object data1, Object data2) {
        MeasureDataBean first = (MeasureDataBean) data1;
        MeasureDataBean second = (MeasureDataBean) data2;
        // Example: test times 5000 and 3000 give 1, so the record at 3000 sorts ahead.
        if (first.getTestTime() < second.getTestTime()) {
            return -1;
        }

        if (first.getTestTime() == second.getTestTime()) {
            return 0;
        }

        if (first.getTestTime() > second.getTestTime()) {
            return 1;
        }

        return 0;
    }
}
