/*
 * Relays scroll start and end events from a wheel to the owner's wheelScrollCallback, together
 * with the constant 89. That constant differs from the 85, 86 and 96 passed by the first, second
 * and sixth scroll forwarders. The callback field is read on every event, and events are dropped
 * while it is null.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class FifthWheelScrollForwarder implements OnWheelScrollListener {
    final MultiWheelPicker owner;

    FifthWheelScrollForwarder(MultiWheelPicker outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        if (owner.wheelScrollCallback != null)
            owner.wheelScrollCallback.onScrollFinished(wheelview, 89);
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
        if (owner.wheelScrollCallback != null)
            owner.wheelScrollCallback.onScrollStarted(wheelview, 89);
    }
}
