/*
 * Restyles the owner's wheel items once scrolling stops, using the item then current. It changes
 * no selection fields; WheelChangedListener sets those.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final BirthPickerDialog owner;

    WheelScrollListener(BirthPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentText = (String) owner.adapter.getItemText(wheel.getCurrentItem());
        owner.updateTextStyles(currentText, owner.adapter);
    }
}
