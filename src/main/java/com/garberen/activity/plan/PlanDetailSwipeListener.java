/*
 * Swipe handler for the detail screen's week calendar; both left and right swipes are accepted and
 * do nothing.
 */
package com.garberen.activity.plan;

import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

class PlanDetailSwipeListener implements WeekCalendarTwo.onSwipeGestureListener {

	final MyPlanDetailActivity activity;

	PlanDetailSwipeListener(MyPlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightSwipe() {
	}

	@Override
	public void onLeftSwipe() {
	}
}
