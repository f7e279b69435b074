/*
 * Forwards a date tapped in the week calendar to the detail activity, which shows that day using
 * its own list of dates.
 */
package com.garberen.activity.plan;

import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

class PlanDetailDateClickListener implements WeekCalendarTwo.OnDateClickListener {

	final MyPlanDetailActivity activity;

	PlanDetailDateClickListener(MyPlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateClick(String date) {
		activity.showDay(activity.dates, date);
	}
}
