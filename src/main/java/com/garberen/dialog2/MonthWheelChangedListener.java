/*
 * Handles a month change in the date dialog. It stores and highlights the new month text and
 * recomputes dayCount for the owner's year and that month. It then rebuilds the day list and
 * adapter and moves the day wheel back to its first item.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class MonthWheelChangedListener implements OnWheelChangedListener {
    final DatePickerDialog owner;

    MonthWheelChangedListener(DatePickerDialog outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedMonth = (String)owner.monthAdapter.getItemText(wheel.getCurrentItem());
        owner.highlightSelected(owner.selectedMonth, owner.monthAdapter);
        // Called for the dayCount it sets through updateDayCount, which populateDays reads on the
        // next line.
        owner.monthIndex(Integer.parseInt(owner.selectedMonth));
        owner.populateDays(owner.dayCount);
        owner.dayAdapter = new CalendarTextAdapter(owner.context, owner.days, 0, owner.selectedTextSize, owner.textSize);
        owner.dayWheel.setVisibleItems(5);
        owner.dayWheel.setViewAdapter(owner.dayAdapter);
        owner.dayWheel.setCurrentItem(0);
    }
}
