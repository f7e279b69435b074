/*
 * Once the hour wheel stops scrolling, re-highlights its current item's text in TimePickerDialog;
 * stored values are changed only by HourChangedListener.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class HourScrollListener implements OnWheelScrollListener {
	final TimePickerDialog picker;

	HourScrollListener(TimePickerDialog d) {
		picker = d;
	}

	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) picker.hourAdapter
				.getItemText(wheel.getCurrentItem());
		picker.highlightSelected(currentText, picker.hourAdapter);
	}

	public void onScrollingStarted(WheelView wheel) {
	}
}
