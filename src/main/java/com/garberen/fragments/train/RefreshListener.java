/*
 * Handles pull-to-refresh. The layout is told to end its refresh after 2000 ms, independent of
 * when the home-info reload started here completes.
 */
package com.garberen.fragments.train;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final SportThisWeekFragment owner;

    RefreshListener(SportThisWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        owner.loadHomeInfo();
    }
}
