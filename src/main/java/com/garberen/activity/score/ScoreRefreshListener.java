/*
 * Pull-to-refresh handler for the score list that reloads the selected month's records from offset
 * zero.
 */
package com.garberen.activity.score;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ScoreRefreshListener implements OnRefreshListener {

    final MyScoreActivity activity;

    ScoreRefreshListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        //刷新完成
        refreshlayout.finishRefresh(2000);
        // finishRefresh(2000) ends the indicator after two seconds, whether or not the request has
        // returned; REFRESH lets an empty result show the empty view.
        activity.loadType = "REFRESH";
        activity.loadScoreDetail("0");
    }
}
