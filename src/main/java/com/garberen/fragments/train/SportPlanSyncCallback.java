/*
 * Handles the plan sync reply for SportPlanFragment. When the count is nonzero and the first
 * plan's state is "1", the plan is stamped with the user id and saved to the local plan list. Its
 * details are then requested from the server, and it becomes the current plan. Every other
 * non-null reply shows the no-plan view, and failures do nothing.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.database.PlanDetailListDao;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class SportPlanSyncCallback extends BaseCallback<PlanSynchronizationlBean> {
    final SportPlanFragment owner;

    SportPlanSyncCallback(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, PlanSynchronizationlBean result) {
        if (result != null) {
            if (result.getCount() != 0) {
                PlanSynchronizationPidsBean pidsBean;
                List<PlanSynchronizationPidsBean> pids = result.getPids();
                pidsBean = pids.get(0);
                if ("1".equals(pidsBean.getState())) {
                    pidsBean.setUid(owner.userId);
                    PlanDetailListDao planDao = new PlanDetailListDao(owner.mainActivity);
                    planDao.savePlanList(pidsBean);
                    FocusApi.planDetail(pidsBean.getPid(),owner.planDetailCallback);
                    owner.currentPlan = pidsBean;
                    // This loads at once from local storage. PlanDetailCallback loads again once
                    // the fetched details are saved.
                    owner.loadPlanDetail(pidsBean.getPid());
                    return;
                }
            }
            owner.showNoPlan();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

}
