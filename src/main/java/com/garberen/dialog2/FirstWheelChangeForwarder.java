/*
 * Relays wheel changes, with the old and new item positions, to the owner's wheelChangeCallback
 * together with the constant 85. The callback is read on each event and skipped while it is null.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

class FirstWheelChangeForwarder implements OnWheelChangedListener {
    final MultiWheelPicker owner;

    FirstWheelChangeForwarder(MultiWheelPicker outer) {
        owner = outer;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j) {
        if (owner.wheelChangeCallback != null)
            owner.wheelChangeCallback.onWheelChanged(wheelview, i, j, 85);
    }
}
