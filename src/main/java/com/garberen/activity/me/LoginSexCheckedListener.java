/*
 * Records which gender radio is checked in LoginSexActivity and unlocks the confirm button once
 * any choice is made.
 */
package com.garberen.activity.me;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class LoginSexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LoginSexActivity activity;
    final RadioButton firstRadio, secondRadio;
    final Button confirmButton;

    LoginSexCheckedListener(LoginSexActivity activity, RadioButton firstRadio, RadioButton secondRadio, Button confirmButton) {
        this.activity = activity;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first radio maps to 0 and the second to 1; any other id leaves selectedSex
        // unchanged.
        if (firstRadio.getId() == checkedId) {
            activity.selectedSex = 0;
        } else if (secondRadio.getId() == checkedId) {
            activity.selectedSex = 1;
        }
        // Enabling the button and setting it fully opaque on any change keeps it usable from the
        // first pick onward.
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1f);
    }
}
