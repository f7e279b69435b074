/*
 * Handles load-more for the ranking list: the indicator is scheduled to close after 2000 ms, then
 * the fragment's refreshRankData is called.
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class DiscoverRankLoadmoreListener implements OnLoadmoreListener {
    final DiscoverRankFragment fragment;

    DiscoverRankLoadmoreListener(DiscoverRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(2000);
        fragment.refreshRankData();
    }
}
