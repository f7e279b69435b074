/*
 * On a pull-to-refresh gesture, closes the header after at most 2000 ms and asks FansFragment to
 * reload. FansCallback also closes it on success.
 */
package com.garberen.fragments.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FansRefreshListener implements OnRefreshListener {
    final FansFragment fragment;

    FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000);
        fragment.refresh();
    }
}
