/*
 * Forwards pull-to-refresh on the ranking list to RecordRankFragment.refresh.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RecordRankRefreshListener implements OnRefreshListener {

    final RecordRankFragment fragment;

    RecordRankRefreshListener(RecordRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes after a fixed 2000 ms delay, not when the new data arrives.
        refreshLayout.finishRefresh(2000);
        this.fragment.refresh();
    }
}
