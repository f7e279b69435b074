/*
 * Takes the end date and time picked in a DateTimePickerDialog and writes it into
 * GroupActivityCreateActivity. It stores the separate fields, a seconds value in endTime and the
 * shown text.
 */
package com.garberen.activity.group;

import com.garberen.dialog2.DateTimePickerDialog;
import com.garberen.util.DateUtils;

class EndTimeSelectListener implements DateTimePickerDialog.OnDateTimeSetListener {

    final GroupActivityCreateActivity activity;

    EndTimeSelectListener(GroupActivityCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSelected(String year, String month, String day, String hour, String minute, String second) {
        activity.endYear = year;
        activity.endMonth = activity.padTwoDigits(month);
        activity.endDay = activity.padTwoDigits(day);
        activity.endHour = activity.padTwoDigits(hour);
        activity.endMinute = activity.padTwoDigits(minute);
        activity.endSecond = activity.padTwoDigits(second);

        // The month to second fields have passed through padTwoDigits before being joined into the
        // yyyy-MM-dd HH:mm:ss layout used for parsing. The same text is shown in endTimeView.
        String dateTime = activity.endYear + "-" + activity.endMonth + "-" + activity.endDay +
                " " + activity.endHour + ":" + activity.endMinute + ":" + activity.endSecond;
        long timeVal = DateUtils.parseToMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
        // Store in seconds when the value came back in milliseconds
        if (String.valueOf(timeVal).length() == 13) {
            // For example, 1700000000123 has 13 digits and is stored as 1700000000.
            activity.endTime = timeVal / 1000;
        } else {
            activity.endTime = timeVal;
        }

        activity.endTimeView.setText(dateTime);
    }
}
