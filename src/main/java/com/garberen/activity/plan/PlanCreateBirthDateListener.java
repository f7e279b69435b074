/*
 * Turns a date picked on a wheel into a year-month-day string, storing it in the activity's
 * birthday field and showing it in its label.
 */
package com.garberen.activity.plan;

import com.garberen.widght.wheel.views.OnBirthListener;

class PlanCreateBirthDateListener implements OnBirthListener {

	final MyPlanCreateActivity activity;

	PlanCreateBirthDateListener(MyPlanCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		// Values below 10 get a leading zero, so month "3" becomes "03" while "12" stays as is.
		String monthStr = Integer.valueOf(month) < 10 ? "0" + month
				: month;
		String dayStr = Integer.valueOf(day) < 10 ? "0" + day : day;

		activity.birthday = year + "-" + monthStr + "-" + dayStr;
		activity.birthdayText.setText(activity.birthday);
	}
}
