/*
 * Keeps the date dialog's selected day in step with the day wheel. On each change it reads the
 * text at the wheel's current item, enlarges the matching views, and stores that text in
 * selectedDay for the confirm callback.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

/**
 * Controls what happens after choosing a day of your birth.
 */
class DayWheelChangedListener implements OnWheelChangedListener {
    final DatePickerDialog owner;

    DayWheelChangedListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String)owner.dayAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(currentText, owner.dayAdapter);
        owner.selectedDay = currentText;
    }
}
