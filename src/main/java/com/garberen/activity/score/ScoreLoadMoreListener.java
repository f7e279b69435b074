/*
 * Load-more handler for the score list that requests the next page, starting at the current record
 * count.
 */
package com.garberen.activity.score;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class ScoreLoadMoreListener implements OnLoadmoreListener {

    final MyScoreActivity activity;

    ScoreLoadMoreListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        //加载完成
        refreshlayout.finishLoadmore(2000);
        // Set before the request so the detail callback keeps the shown records if the page comes
        // back empty; with 20 records shown, start is "20".
        activity.loadType = "LOAD";
        activity.loadScoreDetail("" + activity.scoreDetails.size());
    }
}
