/*
 * Confirm handler for SingleWheelPicker: hands the picker's current selectedItem text to its
 * callback, or does nothing when no callback is set.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

class PickerConfirmListener implements DialogInterface.OnClickListener {
    final SingleWheelPicker owner;

    PickerConfirmListener(SingleWheelPicker picker) {
        owner = picker;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (owner.callback != null) {
            owner.callback.onClick(owner.selectedItem);
        }
    }
}
