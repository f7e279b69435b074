/*
 * Handles pull-to-refresh for group search: the indicator is scheduled to close after 2000 ms and
 * searchGroups restarts from offset "0".
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DiscoverSearchGroupRefreshListener implements OnRefreshListener {
    final DiscoverSearchGroupFragment fragment;

    DiscoverSearchGroupRefreshListener(DiscoverSearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        fragment.searchGroups("0");
    }
}
