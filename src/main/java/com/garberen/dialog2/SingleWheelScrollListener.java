/*
 * When a scroll of the single wheel ends, re-sizes the picker's texts so the current item is
 * large; unlike the change listener it leaves selectedItem untouched, and scroll starts are
 * ignored.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class SingleWheelScrollListener implements OnWheelScrollListener {
    final SingleWheelPicker owner;

    SingleWheelScrollListener(SingleWheelPicker picker) {
        owner = picker;
    }

    public void onScrollingFinished(WheelView wheel) {
        String text = (String) owner.adapter.getItemText(wheel.getCurrentItem());
        owner.updateTextSizes(text, owner.adapter);
    }

    public void onScrollingStarted(WheelView wheel) {
    }
}
