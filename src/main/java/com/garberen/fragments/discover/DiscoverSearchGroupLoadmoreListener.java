/*
 * Handles load-more for group search: the indicator is scheduled to close after 2000 ms and
 * searchGroups resumes at the groupList size, sent as a string offset.
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class DiscoverSearchGroupLoadmoreListener implements OnLoadmoreListener {
    final DiscoverSearchGroupFragment fragment;

    DiscoverSearchGroupLoadmoreListener(DiscoverSearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(2000);
        fragment.searchGroups(String.valueOf(fragment.groupList.size()));
    }
}
