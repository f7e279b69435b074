/*
 * On a pull-to-refresh, asks the activity for more history and passes how many messages it already
 * holds as a decimal string, so 12 messages send "12".
 */
package com.garberen.activity.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class FeedBackRefreshListener implements OnRefreshListener {
  final FeedBackActivity activity;

  FeedBackRefreshListener(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    activity.loadHistory(String.valueOf(activity.messages.size()));
  }
}
