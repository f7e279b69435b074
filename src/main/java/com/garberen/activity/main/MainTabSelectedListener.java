/*
 * Forwards tab selection to MainActivity.showTab with the tab's position. Unselect and reselect do
 * nothing, so tapping the current tab leaves its fragment as it is.
 */
package com.garberen.activity.main;

import android.support.design.widget.TabLayout;

/**
 * 主页标签切换: shows the fragment of the chosen tab.
 */
class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
