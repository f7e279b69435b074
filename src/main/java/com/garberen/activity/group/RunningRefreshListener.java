/*
 * On pull-to-refresh, asks the layout to end its refresh after 2000 milliseconds and then calls
 * loadRunningInfo on GroupRunningActivity, so the end of the animation is set before loading
 * starts.
 */
package com.garberen.activity.group;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RunningRefreshListener implements OnRefreshListener {

    final GroupRunningActivity activity;

    RunningRefreshListener(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        activity.loadRunningInfo();
    }
}
