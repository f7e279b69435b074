/*
 * On each change of the single wheel, reads the current item's text from the picker's adapter,
 * enlarges it and stores it as selectedItem, which PickerConfirmListener later hands to the
 * callback.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class SingleWheelChangeListener implements OnWheelChangedListener {
    final SingleWheelPicker owner;

    SingleWheelChangeListener(SingleWheelPicker picker) {
        owner = picker;
    }

    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        String text = (String) owner.adapter.getItemText(wheel.getCurrentItem());
        owner.updateTextSizes(text, owner.adapter);
        owner.selectedItem = text;
    }
}
