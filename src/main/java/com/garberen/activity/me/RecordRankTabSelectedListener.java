/*
 * Ties the rank screen's tab strip to its pager by position; unselect and reselect are ignored.
 */
package com.garberen.activity.me;

import android.support.design.widget.TabLayout;

/**
 * 排行榜选项卡: a chosen tab turns the pager to its page.
 */
class RecordRankTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final RecordRankActivity activity;

    RecordRankTabSelectedListener(RecordRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so the tab order must match the
        // pager's page order.
        activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
