package com.garberen.activity.me;

import com.garberen.widght.wheel.views.OnBirthListener;

class BirthPickerListener implements OnBirthListener {
    final SettingsActivity settingsActivity;

    BirthPickerListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(String hour, String minute, String day) {
        // The picker's hour and minute are stored as planHour and planMinute and shown as
        // "hour:minute". The third value is dropped.
        this.settingsActivity.planHour = hour;
        this.settingsActivity.planMinute = minute;
        this.settingsActivity.usernameText.setText(hour + ":" + minute);
    }
}
