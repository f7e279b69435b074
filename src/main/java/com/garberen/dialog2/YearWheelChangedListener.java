/*
 * Handles a year change in the date dialog. It stores, highlights and parses the new year, and
 * lets yearIndex recompute monthCount. It then rebuilds the month list and adapter and returns the
 * month wheel to its first item.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class YearWheelChangedListener implements OnWheelChangedListener {
    final DatePickerDialog owner;

    YearWheelChangedListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedYear = (String)owner.yearAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(owner.selectedYear, owner.yearAdapter);
        owner.year = Integer.parseInt(owner.selectedYear);
        // Called for the monthCount it sets: the current month for the current year, and 12 for
        // any other year.
        owner.yearIndex(owner.year);
        owner.populateMonths(owner.monthCount);
        owner.monthAdapter = new CalendarTextAdapter(owner.context, owner.months, 0, owner.selectedTextSize, owner.textSize);
        owner.monthWheel.setVisibleItems(5);
        owner.monthWheel.setViewAdapter(owner.monthAdapter);
        owner.monthWheel.setCurrentItem(0);
    }
}
