/*
 * Keeps MeasureTotalDetailActivity's title text, pager page and action layout in step with the
 * selected tab; only the tab at position 1 shows the action layout.
 */
package com.garberen.activity.measure;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MeasureTotalDetailActivity activity;

    TabSelectedListener(MeasureTotalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        Log.e("MeasureTotalDetailActiv", "onTabSelected:" + tab.getPosition());
        // 8 is View.GONE and 0 is View.VISIBLE, so the first branch shows actionLayout and every
        // other tab hides it.
        int i = 8;
        if (position == 1) {
            LinearLayout linearLayout = this.activity.actionLayout;
            i = 0;
            linearLayout.setVisibility(i);
        } else {
            this.activity.actionLayout.setVisibility(View.GONE);
        }
        // position indexes titles directly, so titles needs one entry per tab.
        this.activity.titleView.setText(this.activity.titles[position]);
        this.activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
