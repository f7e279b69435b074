/*
 * When a scroll on the date dialog's month wheel ends, re-applies the selected text size using the
 * text at the wheel's current item. It does not change selectedMonth and does nothing when
 * scrolling starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class MonthWheelScrollListener implements OnWheelScrollListener {
    final DatePickerDialog owner;

    MonthWheelScrollListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String)owner.monthAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.monthAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
