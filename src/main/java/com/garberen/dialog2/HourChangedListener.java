/*
 * When TimePickerDialog's hour wheel changes, stores and highlights the new hour text and parses
 * it into defaultHour. It then regenerates the minute list and gives the minute wheel a new
 * adapter positioned at index 0. The hour text must be a plain integer, because Integer.parseInt
 * throws otherwise.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class HourChangedListener implements OnWheelChangedListener {
	final TimePickerDialog picker;

	HourChangedListener(TimePickerDialog d) {
		picker = d;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) picker.hourAdapter
				.getItemText(wheel.getCurrentItem());
		picker.hourText = currentText;
		picker.highlightSelected(currentText, picker.hourAdapter);
		picker.defaultHour = Integer.parseInt(picker.hourText);
		picker.indexOfHour(picker.defaultHour);
		// The minute list is refilled before the new adapter wraps it, so the wheel shows the
		// updated minutes.
		picker.fillMinutes(picker.maxMinute);
		picker.minuteAdapter = new CalendarTextAdapter(picker.context,
				picker.minutes, 0, picker.selectedTextSize, picker.textSize);
		picker.minuteWheel.setVisibleItems(5);
		picker.minuteWheel.setViewAdapter(picker.minuteAdapter);
		picker.minuteWheel.setCurrentItem(0);
	}
}
