/*
 * Handles pull-to-refresh for the ranking list: the indicator is scheduled to close after 2000 ms,
 * then the fragment's clearRankData is called.
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DiscoverRankRefreshListener implements OnRefreshListener {
    final DiscoverRankFragment fragment;

    DiscoverRankRefreshListener(DiscoverRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        fragment.clearRankData();
    }
}
