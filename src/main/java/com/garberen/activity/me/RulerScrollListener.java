/*
 * Ruler scroll callback on the birth-year step. It records the year under the ruler and shows it
 * as text, and the next button later reads selectedYear.
 */
package com.garberen.activity.me;

import com.garberen.widght.rulerview.HorizontalRuler;

class RulerScrollListener implements HorizontalRuler.OnScrollListener {
    RulerScrollListener(LoginBirthActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onScaleScroll(int curYear) {
        activity.selectedYear = curYear;
        activity.birthText.setText(curYear+"");
    }

    final LoginBirthActivity activity;
}
