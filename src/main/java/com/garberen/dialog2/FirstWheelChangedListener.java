/*
 * Tracks the first wheel of TimePickerDialog2. On each change it takes the text at the current
 * item and enlarges the matching views. It then stores that text, which onConfirm later receives,
 * and its int value in firstSelected.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class FirstWheelChangedListener implements OnWheelChangedListener {
    final TimePickerDialog2 owner;

    FirstWheelChangedListener(TimePickerDialog2 outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.firstText = (String)owner.firstAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(owner.firstText, owner.firstAdapter);
        owner.firstSelected = Integer.parseInt(owner.firstText);
        owner.indexOfFirst(owner.firstSelected);
    }
}
