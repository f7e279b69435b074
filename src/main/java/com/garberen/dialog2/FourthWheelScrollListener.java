/*
 * Relays the start and the end of scrolling on MultiWheelPicker's fourth wheel to its
 * WheelScrollCallback, with the same wheel tag its change listener uses; while no callback is set
 * both events are dropped.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class FourthWheelScrollListener implements OnWheelScrollListener {
    final MultiWheelPicker owner;

    FourthWheelScrollListener(MultiWheelPicker picker) {
        owner = picker;
    }

    // 88 identifies this wheel to the callback
    public void onScrollingFinished(WheelView wheel) {
        if (owner.wheelScrollCallback != null) {
            owner.wheelScrollCallback.onScrollFinished(wheel, 88);
        }
    }

    public void onScrollingStarted(WheelView wheel) {
        if (owner.wheelScrollCallback != null) {
            owner.wheelScrollCallback.onScrollStarted(wheel, 88);
        }
    }
}
