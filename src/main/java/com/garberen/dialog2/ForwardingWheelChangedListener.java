/*
 * Relays each wheel change from a MultiWheelPicker to that picker's wheelChangeCallback, adding
 * the fixed value 89 as a fourth argument, and does nothing while the callback is null. The
 * callback is read at each event, so it can be set after this listener is attached.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class ForwardingWheelChangedListener implements OnWheelChangedListener {
    final MultiWheelPicker owner;

    ForwardingWheelChangedListener(MultiWheelPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (owner.wheelChangeCallback != null) {
            owner.wheelChangeCallback.onWheelChanged(wheel, oldValue, newValue, 89);
        }
    }
}
