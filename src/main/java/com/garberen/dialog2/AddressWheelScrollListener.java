/*
 * When a scroll settles, it restyles the AddressPickerDialog's wheel views so the item at the
 * current position is drawn large. Unlike the change listener it leaves selectedProvince alone,
 * and it ignores scroll starts.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

class AddressWheelScrollListener implements OnWheelScrollListener {
    final AddressPickerDialog owner;

    AddressWheelScrollListener(AddressPickerDialog owner) {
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
