/*
 * Forwards a tapped calendar day to the owning plan fragment, which opens its current plan's
 * detail for that day.
 */
package com.garberen.fragments.train;

import android.util.Log;

import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

class DateClickListener implements WeekCalendarTwo.OnDateClickListener {
    final SportPlanFragment owner;

    DateClickListener(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateClick(String day) {
        Log.e("SportPlanFragment", "onDateClick: time" + day);
        // currentPlan is read at click time, so it is whatever SportPlanSyncCallback last
        // assigned.
        owner.openPlanDetail(owner.currentPlan, day);
    }
}
