/*
 * When a scroll of one of DateTimePickerDialog's six wheels settles, calls selectItem with that
 * wheel's adapter and discards the result; storing the values is left to PickerChangingHandler.
 * The start of a scroll is ignored.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.WheelView;

class PickerScrollHandler implements MultiWheelPicker.WheelScrollCallback {
    final DateTimePickerDialog d;

    PickerScrollHandler(DateTimePickerDialog d) {
        this.d = d;
    }

    @Override
    public void onScrollStarted(WheelView wheel, int id) {
    }

    @Override
    public void onScrollFinished(WheelView wv, int wheelId) {
        // wheel ids: 85..89 are year to minute, 96 is the seconds wheel
        switch (wheelId) {
            case 85:
                d.selectItem(d.firstAdapter, wv);
                break;
            case 86:
                d.selectItem(d.secondAdapter, wv);
                break;
            case 87:
                d.selectItem(d.thirdAdapter, wv);
                break;
            case 88:
                d.selectItem(d.fourthAdapter, wv);
                break;
            case 89:
                d.selectItem(d.fifthAdapter, wv);
                break;
            // Ids other than 85..89 and 96 fall through the switch with no effect.
            case 96:
                d.selectItem(d.sixthAdapter, wv);
                break;
        }
    }
}
