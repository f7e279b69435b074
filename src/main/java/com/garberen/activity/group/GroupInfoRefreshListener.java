/*
 * Pull-to-refresh listener for the group info screen that reloads the group detail.
 */
package com.garberen.activity.group;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class GroupInfoRefreshListener implements OnRefreshListener {
    final GroupInfoActivity activity;

    GroupInfoRefreshListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes after a fixed 2000 ms delay, however long the detail
        // request takes.
        refreshLayout.finishRefresh(2000);
        this.activity.requestGroupDetail();
    }
}
