/*
 * When a scroll on the date dialog's day wheel ends, re-applies the selected text size using the
 * text at the wheel's current item. It changes no selection state and does nothing when scrolling
 * starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class DayWheelScrollListener implements OnWheelScrollListener {
    final DatePickerDialog owner;

    DayWheelScrollListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String)owner.dayAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.dayAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
