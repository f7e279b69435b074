package com.garberen.activity.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class GuestFollowRefreshListener implements OnRefreshListener {
    final GuestFollowActivity activity;

    GuestFollowRefreshListener(GuestFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //结束刷新动画，刷新成功或者失败
        refreshlayout.finishRefresh(2000);
        // The refresh animation closes after a fixed 2000 ms, not when refreshData gets its data
        // back.
        activity.refreshData();
    }
}
