/*
 * Relays scroll start and end events from a wheel to the owner's wheelScrollCallback, together
 * with the constant 85. That is the same constant FirstWheelChangeForwarder sends with change
 * events. The callback field is read on every event, and events are dropped while it is null.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class FirstWheelScrollForwarder implements OnWheelScrollListener {
    final MultiWheelPicker owner;

    FirstWheelScrollForwarder(MultiWheelPicker outer) {
        owner = outer;
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        if (owner.wheelScrollCallback != null)
            owner.wheelScrollCallback.onScrollFinished(wheelview, 85);
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
        if (owner.wheelScrollCallback != null)
            owner.wheelScrollCallback.onScrollStarted(wheelview, 85);
    }
}
