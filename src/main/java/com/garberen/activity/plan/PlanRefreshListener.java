/*
 * On pull-to-refresh, schedules the indicator to finish after 2000 ms and asks the plan activity
 * to reload its plans right away, without waiting for the reload.
 */
package com.garberen.activity.plan;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class PlanRefreshListener implements OnRefreshListener {
    final MyPlanActivity outerActivity;

    PlanRefreshListener(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        outerActivity.reloadPlans();
    }
}
