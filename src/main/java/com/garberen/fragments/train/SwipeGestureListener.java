/*
 * Swipe listener for the week calendar on the plan screen. Both left and right swipes are ignored,
 * so swiping triggers nothing here.
 */
package com.garberen.fragments.train;

import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

class SwipeGestureListener implements WeekCalendarTwo.onSwipeGestureListener {
    final SportPlanFragment owner;

    SwipeGestureListener(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftSwipe() {

    }

    @Override
    public void onRightSwipe() {

    }
}
