/*
 * Handles pull-to-refresh for the live list: the indicator is scheduled to close after 1200 ms and
 * loadLives restarts at offset 0.
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DiscoverLiveRefreshListener implements OnRefreshListener {
    final DiscoverLiveFragment fragment;

    DiscoverLiveRefreshListener(DiscoverLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1200);
        fragment.loadLives(0);
    }
}
