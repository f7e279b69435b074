/*
 * When a scroll on the date dialog's year wheel ends, re-applies the selected text size using the
 * text at the wheel's current item. It does not change selectedYear and does nothing when
 * scrolling starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class YearWheelScrollListener implements OnWheelScrollListener {
    final DatePickerDialog owner;

    YearWheelScrollListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String)owner.yearAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.yearAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
