/*
 * Turns tab selection into paging: the chosen tab's position becomes the page index of the
 * activity's viewPager. Unselect and reselect do nothing, so tapping the current tab again leaves
 * the page as it is.
 */
package com.garberen.activity;

import android.support.design.widget.TabLayout;

/** 跑步课程分类标签切换：选中的标签翻到对应页 */
class CourseTypeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final SportRunCourseTypeActivity activity;

    CourseTypeTabSelectedListener(SportRunCourseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
