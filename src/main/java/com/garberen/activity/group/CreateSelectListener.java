/*
 * Writes the value chosen in a single-wheel picker into the create activity's relation label. An
 * empty choice leaves the label as it was.
 */
package com.garberen.activity.group;

import com.garberen.dialog2.SingleWheelPicker;
import com.garberen.util.StringUtils;

class CreateSelectListener implements SingleWheelPicker.PickerCallback {
    final GroupCreateActivity activity;

    CreateSelectListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String number) {
        if (StringUtils.isNotEmpty(number)) {
            this.activity.relationText.setText(number);
        }
    }
}
