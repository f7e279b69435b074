/*
 * Saves a downloaded plan detail into the local plan database, then has SportPlanFragment load it
 * by plan id. Details arrive as a list of lists. Before saving, each entry is stamped with the
 * fragment's user id and the reply's plan id.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class PlanDetailCallback extends BaseCallback<PlanDetailBean> {
    final SportPlanFragment owner;

    PlanDetailCallback(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, PlanDetailBean result) {
        if (result != null) {
            String pid = result.getPid();
            List<List<PlanDetailInfoBean>> listAll = result.getDetails();
            // getDetails must return a non-null list here. An empty outer or inner list just saves
            // nothing, and loadPlanDetail still runs.
            for (int i = 0; i < listAll.size(); i++) {
                List<PlanDetailInfoBean> planDetails = listAll.get(i);
                for (PlanDetailInfoBean planDetail : planDetails) {
                    planDetail.setUid(owner.userId);
                    planDetail.setPid(pid);
                    owner.planDb.savePlanDetail(planDetail);
                }
            }
            owner.loadPlanDetail(pid);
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
