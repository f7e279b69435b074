/*
 * On every wheel change it reads the text at the wheel's current item, stores it as the dialog's
 * selectedProvince so confirm reports it, and resizes the adapter's views so that item stands out.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class AddressWheelChangedListener implements OnWheelChangedListener {
    final AddressPickerDialog owner;

    AddressWheelChangedListener(AddressPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String) owner.adapter.getItemText(wheel.getCurrentItem());
		owner.selectedProvince = currentText;
		owner.updateTextStyles(currentText, owner.adapter);
    }
}
