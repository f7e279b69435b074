/*
 * Reacts to changes on YearMonthPicker's wheels and tells them apart by the id passed in. For id
 * 85 it stores selectItem's result as selectedYear and reloads the month wheel at its first entry.
 * For id 86 it stores the result as selectedMonth. A missing adapter or any other id changes
 * nothing.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

class DateChangedListener implements MultiWheelPicker.WheelChangeCallback {
    final YearMonthPicker picker;

    DateChangedListener(YearMonthPicker picker) {
        super();
        this.picker = picker;
    }

    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex, int id) {
        if (id == 85) {
            CalendarTextAdapter adapter = picker.firstAdapter;
            if (adapter != null) {
                picker.selectedYear = picker.selectItem(adapter, wheel);
                picker.setSecondWheelItems(picker.months, 0);
            }
        } else if (id == 86) {
            CalendarTextAdapter adapter = picker.secondAdapter;
            if (adapter != null) {
                picker.selectedMonth = picker.selectItem(adapter, wheel);
            }
        }
    }
}
