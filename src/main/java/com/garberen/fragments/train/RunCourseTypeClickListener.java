/*
 * Any tap in the attached list opens SportRunCourseTypeActivity. The tapped view and position are
 * ignored, so every item leads to the same screen.
 */
package com.garberen.fragments.train;

import android.view.View;

import com.garberen.activity.SportRunCourseTypeActivity;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;

class RunCourseTypeClickListener implements OnItemClickListener {
    final SportThisWeekFragment owner;

    RunCourseTypeClickListener(SportThisWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        ActivityNavigator.start(owner.getActivity(), SportRunCourseTypeActivity.class);
    }
}
