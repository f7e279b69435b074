/*
 * Handles load-more for user search: the indicator is scheduled to close after 2000 ms and
 * loadUsers resumes at the users size as a string, so 10 users ask from "10".
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class DiscoverSearchUserLoadmoreListener implements OnLoadmoreListener {
    final DiscoverSearchUserFragment fragment;

    DiscoverSearchUserLoadmoreListener(DiscoverSearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(2000);
        fragment.loadUsers(String.valueOf(fragment.users.size()));
    }
}
