/*
 * When a scroll on the first wheel of TimePickerDialog2 ends, re-applies the selected text size
 * using the text at the wheel's current item. It leaves firstText and firstSelected alone and
 * ignores scroll starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class FirstWheelScrollListener implements OnWheelScrollListener {
    final TimePickerDialog2 owner;

    FirstWheelScrollListener(TimePickerDialog2 outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String)owner.firstAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.firstAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
