/*
 * Handles pull-to-refresh for user search: the indicator is scheduled to close after 2000 ms and
 * loadUsers restarts from offset "0".
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DiscoverSearchUserRefreshListener implements OnRefreshListener {
    final DiscoverSearchUserFragment fragment;

    DiscoverSearchUserRefreshListener(DiscoverSearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        fragment.loadUsers("0");
    }
}
