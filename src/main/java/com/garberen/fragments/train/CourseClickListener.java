/*
 * Routes a tap on a course list item to the owning fragment, which opens whatever the item's jump
 * fields describe.
 */
package com.garberen.fragments.train;

import android.view.View;

import com.garberen.bean.RunHomeInfoBean;
import com.garberen.callback.OnItemClickListener;

class CourseClickListener implements OnItemClickListener {
    final SportThisWeekFragment owner;

    CourseClickListener(SportThisWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must index into owner.courseItems, or List.get throws
        // IndexOutOfBoundsException.
        RunHomeInfoBean.ReturnDataBean.CourseBean item = owner.courseItems.get(position);
        owner.openTarget(item.getJumptype(), item.getCourseid(), item.getTagid(), item.getJumplink(), item.getTagname());
    }
}
