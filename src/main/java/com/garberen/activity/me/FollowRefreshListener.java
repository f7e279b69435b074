/*
 * On pull-to-refresh, schedules the spinner to close after 2000 ms and reloads the follow data; a
 * successful load can close it sooner.
 */
package com.garberen.activity.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FollowRefreshListener implements OnRefreshListener {
  final FollowActivity activity;

  FollowRefreshListener(FollowActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    refreshLayout.finishRefresh(2000);
    activity.refreshData();
  }
}
