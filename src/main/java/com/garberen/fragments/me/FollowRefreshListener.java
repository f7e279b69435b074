/*
 * On a pull-to-refresh gesture, closes the header after at most 2000 ms and asks FollowFragment to
 * reload. FollowCallback also closes it on success.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FollowRefreshListener implements OnRefreshListener{
    final FollowFragment fragment;

    FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000);
        fragment.refresh();
    }
}
