/*
 * Asks GuestFollowActivity for its next page when the user pulls up. Before that it calls
 * finishLoadmore(2000), which schedules the animation to close after 2000 ms whatever the request
 * does; GuestFollowCallback can close it earlier.
 */
package com.garberen.activity.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class GuestFollowLoadmoreListener implements OnLoadmoreListener {
    final GuestFollowActivity activity;

    GuestFollowLoadmoreListener(GuestFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //结束加载更多动画，加载成功或者失败
        refreshlayout.finishLoadmore(2000);
        activity.loadNextPage();
    }
}
