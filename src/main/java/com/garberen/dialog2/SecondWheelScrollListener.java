/*
 * When a scroll on the second wheel of TimePickerDialog2 ends, re-applies the selected text size
 * using the text at the wheel's current item. It leaves secondText and secondSelected alone and
 * ignores scroll starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class SecondWheelScrollListener implements OnWheelScrollListener {
    final TimePickerDialog2 owner;

    SecondWheelScrollListener(TimePickerDialog2 outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String)owner.secondAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.secondAdapter);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }
}
