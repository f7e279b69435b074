/*
 * Moves the sign-up flow from the birth-year step to the height step, carrying the person in the
 * bundle.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.util.ActivityNavigator;

class BirthdayNextClickListener implements View.OnClickListener {
    BirthdayNextClickListener(LoginBirthActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // Only a year is picked, so the month and day are fixed to the first of January. For
        // example, year 1990 becomes "1990-01-01".
        activity.person.setBirthday(activity.selectedYear + "-01-01");
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE1", activity.person);
        ActivityNavigator.startActivity(activity.getActivity2(), LoginHeightActivity.class, bundle);
    }

    final LoginBirthActivity activity;
}
