/*
 * Forwards the refresh layout's load-more gesture to RecordRankFragment.loadMore.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class RecordRankLoadMoreListener implements OnLoadmoreListener {

    final RecordRankFragment fragment;

    RecordRankLoadMoreListener(RecordRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The load-more indicator closes after 2000 ms, whether or not the fetch started below has
        // returned.
        refreshLayout.finishLoadmore(2000);
        this.fragment.loadMore();
    }
}
