/*
 * Takes the date and time picked in the dialog and stores each part on the creating screen. From
 * those parts it derives a start timestamp and a display string.
 */
package com.garberen.activity.group;

import com.garberen.dialog2.DateTimePickerDialog;
import com.garberen.util.DateUtils;

class DateTimeSelectListener implements DateTimePickerDialog.OnDateTimeSetListener {
    final GroupActivityCreateActivity host;

    DateTimeSelectListener(GroupActivityCreateActivity holder) {
        this.host = holder;
    }

    public void onDateTimeSelected(String year, String month, String day, String hour, String minute, String second) {
        this.host.startYear = year;
        // The year is stored as given, while every other part goes through padTwoDigits before it
        // is joined into the pattern below.
        this.host.startMonth = this.host.padTwoDigits(month);
        this.host.startDay = this.host.padTwoDigits(day);
        this.host.startHour = this.host.padTwoDigits(hour);
        this.host.startMinute = this.host.padTwoDigits(minute);
        this.host.startSecond = this.host.padTwoDigits(second);
        String startTimeStr = this.host.startYear + "-" + this.host.startMonth + "-" + this.host.startDay + " " + this.host.startHour + ":" + this.host.startMinute + ":" + this.host.startSecond;
        // The joined text must match the yyyy-MM-dd HH:mm:ss pattern passed with it.
        this.host.currentTime = DateUtils.parseToMillis(startTimeStr, "yyyy-MM-dd HH:mm:ss");
        // a 13-digit value is in milliseconds; store the start time in seconds
        if (String.valueOf(this.host.currentTime).length() == 13) {
            // For example, a 13-digit millisecond value loses its last three digits in this
            // division, leaving a 10-digit count of seconds.
            this.host.startTime = this.host.currentTime / 1000L;
        } else {
            this.host.startTime = this.host.currentTime;
        }
        this.host.startTimeView.setText(startTimeStr);
    }
}
