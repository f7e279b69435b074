/*
 * Tracks the second wheel of TimePickerDialog2. On each change it takes the text at the current
 * item and enlarges the matching views. It then stores that text, which onConfirm later receives,
 * and its int value in secondSelected.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class SecondWheelChangedListener implements OnWheelChangedListener {
    final TimePickerDialog2 owner;

    SecondWheelChangedListener(TimePickerDialog2 outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.secondText = (String)owner.secondAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(owner.secondText, owner.secondAdapter);
        owner.secondSelected = Integer.parseInt(owner.secondText);
        owner.indexOfSecond(owner.secondSelected);
    }
}
