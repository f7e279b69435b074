/*
 * On each wheel change, reads the current item's text from the owner's adapter, stores it as
 * selectedValue and restyles the items. It then parses the text as an int into selectedHeight and
 * passes it to indexOfHeight. Non-integer item text throws NumberFormatException.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class WheelChangedListener implements OnWheelChangedListener {
    final BirthPickerDialog owner;

    WheelChangedListener(BirthPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) owner.adapter.getItemText(wheel.getCurrentItem());
        owner.selectedValue = currentText;
        owner.updateTextStyles(currentText, owner.adapter);
        owner.selectedHeight = Integer.parseInt(currentText);
        owner.indexOfHeight(owner.selectedHeight);
    }
}
