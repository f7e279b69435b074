/*
 * Applies a month chosen in the picker: it stores year and month, shows them as year-month with
 * the month padded, and reloads the records from offset zero.
 */
package com.garberen.activity.score;

import android.util.Log;

import com.garberen.dialog2.YearMonthPicker;

class ScoreMonthPickListener implements YearMonthPicker.OnDateSelectedListener{

    final MyScoreActivity activity;

    ScoreMonthPickListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String y, String m) {
        Log.e("MyScoreActivity", "onClick: year=" + y + "month=" + m);

        activity.year = y;
        activity.month = m;

        // A month of "7" is shown as "07" after the year and a hyphen.
        activity.monthText.setText(activity.year + "-" + activity.padTwoDigits(activity.month));

        activity.loadType = "REFRESH";
        activity.loadScoreDetail("0");
    }
}
