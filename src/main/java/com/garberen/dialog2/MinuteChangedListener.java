/*
 * Reacts to a minute wheel change by reading the label at the wheel's current item into
 * picker.minuteText, restyling the minute rows, then passing the parsed number to indexOfMinute;
 * oldValue and newValue go unused.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class MinuteChangedListener implements OnWheelChangedListener {
	final TimePickerDialog picker;

	MinuteChangedListener(TimePickerDialog d) {
		picker = d;
	}

	/**
	 * Drives the minute wheel; a non-numeric label throws NumberFormatException when parsed.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) picker.minuteAdapter
				.getItemText(wheel.getCurrentItem());
		picker.minuteText = currentText;
		picker.highlightSelected(currentText, picker.minuteAdapter);
		int m = Integer.parseInt(picker.minuteText);
		picker.indexOfMinute(m);
	}
}
