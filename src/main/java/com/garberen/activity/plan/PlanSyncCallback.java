/*
 * Processes the synced plan list for the plan screen. A count of 0 hides the refresh layout and
 * shows the empty view. Otherwise the list is shown, and each returned plan gets the uid, is saved
 * through the sync repository and has its details requested with the activity's detail callback.
 * hasHeader is set true only when every returned plan has state "0", and it is never reset here.
 * Null bodies, errors and failures do nothing.
 */
package com.garberen.activity.plan;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class PlanSyncCallback extends BaseCallback<PlanSynchronizationlBean> {
    final MyPlanActivity outerActivity;

    PlanSyncCallback(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, PlanSynchronizationlBean planSynchronizationlBean) {
        if (planSynchronizationlBean != null) {
            // Which view is shown depends on count, not on the size of the pid list.
            if (planSynchronizationlBean.getCount() == 0) {
                outerActivity.refreshLayout.setVisibility(View.GONE);
                outerActivity.emptyView.setVisibility(View.VISIBLE);

            } else {
                outerActivity.refreshLayout.setVisibility(View.VISIBLE);
                outerActivity.emptyView.setVisibility(View.GONE);

                List<PlanSynchronizationPidsBean> planSyncPlans = planSynchronizationlBean.getPids();
                int unstartedPlanCount = 0;
                for (PlanSynchronizationPidsBean pids : planSyncPlans) {
                    pids.setUid(outerActivity.uid);

                    if ("0".equals(pids.getState())) {
                        unstartedPlanCount = unstartedPlanCount + 1;
                    }
                    outerActivity.planSyncRepository.savePlanList(pids);
                    // One detail request goes out per plan, so the detail callback may run once
                    // for each returned pid.
                    FocusApi.planDetail(pids.getPid(), outerActivity.detailCallback);
                }
                // Example: states "0", "0" and "1" give 2 of 3, so there is no header. An empty
                // pid list gives 0 == 0 and does set it.
                if (unstartedPlanCount == planSyncPlans.size()) {
                    outerActivity.hasHeader = true;
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
