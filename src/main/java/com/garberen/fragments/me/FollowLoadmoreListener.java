/*
 * On a load-more gesture, closes the footer after at most 2000 ms and asks FollowFragment for the
 * next page. FollowCallback also closes it on success.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class FollowLoadmoreListener implements OnLoadmoreListener{
    final FollowFragment fragment;

    FollowLoadmoreListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.finishLoadmore(2000);
        fragment.loadMore();
    }
}
