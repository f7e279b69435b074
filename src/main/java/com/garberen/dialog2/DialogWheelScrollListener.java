/*
 * When scrolling stops, re-applies the highlight sizes for the current item of SingleWheelDialog's
 * wheel; unlike the change listener, it leaves selected as it is.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class DialogWheelScrollListener implements OnWheelScrollListener {
	final SingleWheelDialog dialog;

	DialogWheelScrollListener(SingleWheelDialog dialog) {
		this.dialog = dialog;
	}

	public void onScrollingFinished(WheelView wheel) {
		String currentText = (String) dialog.adapter.getItemText(wheel
				.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.adapter);
	}

	public void onScrollingStarted(WheelView wheel) {
	}
}
