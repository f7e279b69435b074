/*
 * Keeps DateTimePickerDialog's six wheels consistent as one changes: the changed wheel's value is
 * stored through selectItem, and each wheel to its right is reloaded from the dialog's lists and
 * moved to index 0. The cascade runs strictly left to right, so a year change resets month through
 * second, while a change on the seconds wheel resets nothing.
 */
package com.garberen.dialog2;

import com.garberen.widght.wheel.views.WheelView;

class PickerChangingHandler implements MultiWheelPicker.WheelChangeCallback {
    final DateTimePickerDialog d;

    PickerChangingHandler(DateTimePickerDialog d) {
        this.d = d;
    }

    @Override
    public void onWheelChanged(WheelView wv, int oldValue, int newValue, int wheelId) {
        // wheel ids: 85..89 are year to minute, 96 is the seconds wheel
        switch (wheelId) {
            case 85:
                // A null adapter means the change is ignored, including the downstream resets.
                if (d.firstAdapter != null) {
                    d.year = d.selectItem(d.firstAdapter, wv);
                    // Each reset passes index 0, putting that wheel back on its first entry once a
                    // higher unit has changed.
                    d.setSecondWheelItems(d.months, 0);
                    d.setThirdWheelItems(d.days, 0);
                    d.setFourthWheelItems(d.hours, 0);
                    d.setFifthWheelItems(d.minutes, 0);
                    d.setSixthWheelItems(d.seconds, 0);
                }
                break;
            case 86:
                if (d.secondAdapter != null) {
                    d.month = d.selectItem(d.secondAdapter, wv);
                    d.setThirdWheelItems(d.days, 0);
                    d.setFourthWheelItems(d.hours, 0);
                    d.setFifthWheelItems(d.minutes, 0);
                    d.setSixthWheelItems(d.seconds, 0);
                }
                break;
            case 87:
                if (d.thirdAdapter != null) {
                    d.day = d.selectItem(d.thirdAdapter, wv);
                    d.setFourthWheelItems(d.hours, 0);
                    d.setFifthWheelItems(d.minutes, 0);
                    d.setSixthWheelItems(d.seconds, 0);
                }
                break;
            case 88:
                if (d.fourthAdapter != null) {
                    d.hour = d.selectItem(d.fourthAdapter, wv);
                    d.setFifthWheelItems(d.minutes, 0);
                    d.setSixthWheelItems(d.seconds, 0);
                }
                break;
            case 89:
                if (d.fifthAdapter != null) {
                    d.minute = d.selectItem(d.fifthAdapter, wv);
                    d.setSixthWheelItems(d.seconds, 0);
                }
                break;
            // Seconds is the last wheel, so only its value is recorded.
            case 96:
                if (d.sixthAdapter != null) {
                    d.second = d.selectItem(d.sixthAdapter, wv);
                }
                break;
        }
    }
}
