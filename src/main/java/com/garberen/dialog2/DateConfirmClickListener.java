/*
 * Confirm handler for YearMonthPicker: splits selectedYear on 年 and selectedMonth on 月 and reports
 * the leading parts. Values never touched by a wheel change carry no suffix and pass through
 * whole, e.g. 03 stays 03.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

class DateConfirmClickListener implements MultiWheelPicker.DialogClickCallback {
    final YearMonthPicker picker;

    DateConfirmClickListener(YearMonthPicker picker) {
        super();
        this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (picker.listener != null) {
            String[] years = picker.selectedYear.split("年");
            String[] months = picker.selectedMonth.split("月");
            picker.listener.onDateSelected(years[0], months[0]);
        }
    }
}
