/*
 * Handles pull-to-refresh for course search: the indicator is scheduled to close after 2000 ms and
 * the search restarts from offset "0".
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DiscoverSearchCourseRefreshListener implements OnRefreshListener {
    final DiscoverSearchCourseFragment fragment;

    DiscoverSearchCourseRefreshListener(DiscoverSearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        fragment.searchCourses("0");
    }
}
