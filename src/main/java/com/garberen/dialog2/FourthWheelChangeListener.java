/*
 * Relays each change of MultiWheelPicker's fourth wheel to its WheelChangeCallback, passing the
 * old and new index unchanged; nothing happens while no callback is set.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class FourthWheelChangeListener implements OnWheelChangedListener {
    final MultiWheelPicker owner;

    FourthWheelChangeListener(MultiWheelPicker picker) {
        owner = picker;
    }

    // 88 identifies this wheel to the callback
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // The field is read on every event, so a callback set after the dialog is built still
        // receives changes.
        if (owner.wheelChangeCallback != null) {
            owner.wheelChangeCallback.onWheelChanged(wheel, oldIndex, newIndex, 88);
        }
    }
}
