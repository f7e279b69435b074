/*
 * When a YearMonthPicker wheel stops scrolling, picks that wheel's adapter by id (85 first, 86
 * second) and calls selectItem on it. The returned text is not stored. Other ids return early, and
 * onScrollStarted does nothing.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

class DateScrollListener implements MultiWheelPicker.WheelScrollCallback {
    final YearMonthPicker picker;

    DateScrollListener(YearMonthPicker picker) {
        super();
        this.picker = picker;
    }

    public void onScrollStarted(WheelView wheel, int id) {
    }

    public void onScrollFinished(WheelView view, int id) {
        CalendarTextAdapter adapter = null;
        if (id == 85) {
            adapter = picker.firstAdapter;
        } else if (id == 86) {
            adapter = picker.secondAdapter;
        } else {
            return;
        }
        picker.selectItem(adapter, view);
    }
}
