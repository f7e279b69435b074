package com.garberen.activity.me;

import com.garberen.widght.wheel.views.OnBirthListener;

class BirthPickerListener implements OnBirthListener {
    final SettingsActivity settingsActivity;

    BirthPickerListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(String year, String month, String day) {
        // The picker's year and month are stored as planHour and planMinute and shown as
        // "year:month". The day is dropped.
        this.settingsActivity.planHour = year;
        this.settingsActivity.planMinute = month;
        this.settingsActivity.usernameText.setText(year + ":" + month);
    }
}
