/*
 * On a load-more gesture, closes the footer after at most 2000 ms and asks FansFragment for the
 * next page. FansCallback also closes it on success.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class FansLoadmoreListener implements OnLoadmoreListener {
    final FansFragment fragment;

    FansLoadmoreListener(FansFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.finishLoadmore(2000);
        fragment.loadMore();
    }
}
