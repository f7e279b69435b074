/*
 * On each change, reads the current item's text from SingleWheelDialog's adapter, stores it as the
 * dialog's selected value, then resizes the rows to highlight it.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class DialogWheelChangedListener implements OnWheelChangedListener {
	final SingleWheelDialog dialog;

	DialogWheelChangedListener(SingleWheelDialog dialog) {
		this.dialog = dialog;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) dialog.adapter.getItemText(wheel
				.getCurrentItem());
		dialog.selected = currentText;

		dialog.updateTextSizes(currentText, dialog.adapter);
	}
}
