/*
 * On confirm, strips the unit suffix from each of DateTimePickerDialog's six selected labels and
 * passes the bare parts to its listener; with no listener it does nothing.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

class DateTimeConfirmListener implements MultiWheelPicker.DialogClickCallback {
    final DateTimePickerDialog d;

    DateTimeConfirmListener(DateTimePickerDialog d) {
        this.d = d;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (d.listener != null) {
            // split keeps the text before the suffix, so digits followed by 年 yield just the
            // digits, and a label without the suffix is passed on whole.
            String[] yearParts = d.year.split("年");
            String[] monthParts = d.month.split("月");
            String[] dayParts = d.day.split("日");
            String[] hourParts = d.hour.split("时");
            String[] minuteParts = d.minute.split("分");
            String[] secondParts = d.second.split("秒");
            d.listener.onDateTimeSelected(yearParts[0], monthParts[0], dayParts[0], hourParts[0], minuteParts[0], secondParts[0]);
        }
    }
}
