/*
 * Orders measurement beans by test time, earliest first, for sorting on the detail screen.
 */
package com.garberen.activity.measure;

import com.garberen.bean.MeasureDataBean;

import java.util.Comparator;

/**
 * [测量时间比较]<br/>
 */
class MeasureTimeComparator implements Comparator {
    final MeasureDetailActivity activity;

    MeasureTimeComparator(MeasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any object that isn't a MeasureDataBean throws ClassCastException here. The times are
        // compared rather than subtracted, so no narrowing to int can overflow.
        MeasureDataBean bean1 = (MeasureDataBean) lhs;
        MeasureDataBean bean2 = (MeasureDataBean) rhs;
        if (bean1.getTestTime() < bean2.getTestTime()) {
            return -1;
        } else if (bean1.getTestTime() == bean2.getTestTime()) {
            return 0;
        } else if (bean1.getTestTime() > bean2.getTestTime()) {
            return 1;
        }
        return 0;
    }
}
