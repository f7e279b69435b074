/*
 * Relays the start and the end of scrolling on MultiWheelPicker's third wheel to its
 * WheelScrollCallback, both with the same tag; while no callback is set both events are dropped.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class ThirdWheelScrollListener implements OnWheelScrollListener {
    final MultiWheelPicker owner;

    ThirdWheelScrollListener(MultiWheelPicker picker) {
        owner = picker;
    }

    // 87 identifies this wheel to the callback
    public void onScrollingFinished(WheelView wheel) {
        if (owner.wheelScrollCallback != null) {
            owner.wheelScrollCallback.onScrollFinished(wheel, 87);
        }
    }

    /**
     * The callback field is read on each event, so a callback set after construction still takes
     * effect.
     */
    public void onScrollingStarted(WheelView wheel) {
        if (owner.wheelScrollCallback != null) {
            owner.wheelScrollCallback.onScrollStarted(wheel, 87);
        }
    }
}
