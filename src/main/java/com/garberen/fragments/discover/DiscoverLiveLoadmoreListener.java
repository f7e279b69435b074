/*
 * Handles load-more for the live list: the indicator is scheduled to close after 1600 ms and
 * loadLives resumes at the current liveList size, so 20 loaded items ask from 20.
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class DiscoverLiveLoadmoreListener implements OnLoadmoreListener {
    final DiscoverLiveFragment fragment;

    DiscoverLiveLoadmoreListener(DiscoverLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(1600);
        fragment.loadLives(fragment.liveList.size());
    }
}
