/*
 * Takes the date picked in the birthday wheel, pads month and day to two digits, and writes
 * year-month-day into the activity's birthday field and its birthday TextView.
 */
package com.garberen.activity.me;

import com.garberen.widght.wheel.views.OnBirthListener;

class BirthdayPickListener implements OnBirthListener {
    final UseDeailInfoActivity activity;

    BirthdayPickListener(UseDeailInfoActivity useDeailInfoActivity) {
        this.activity = useDeailInfoActivity;
    }

    @Override
    public void onClick(String year, String month, String day) {
        // Example: year "1990", month "3", day "7" gives "1990-03-07". Values of 10 or more are
        // left as they are. Integer.valueOf throws on non-numeric input.
        int monInt = Integer.valueOf(month).intValue();
        if (monInt < 10) {
            month = "0" + month;
        }
        int dayInt = Integer.valueOf(day).intValue();
        if (dayInt < 10) {
            day = "0" + day;
        }
        this.activity.birthday = year + "-" + month + "-" + day;
        this.activity.birthdayText.setText(this.activity.birthday);
    }
}
