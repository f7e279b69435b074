/*
 * Handles one plan's detail response for the plan list screen. Each detail entry gets the screen's
 * uid and this plan's pid and is saved through the repository. The plan is then appended to the
 * screen's plans, the whole list is re-sorted by descending pid and the items are repopulated.
 * Loading shows before the request and hides on every outcome.
 */
package com.garberen.activity.plan;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.util.Logger;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class MyPlanListCallback extends BaseCallback<PlanDetailBean> {
    final MyPlanActivity outerActivity;

    MyPlanListCallback(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onRequestBefore() {
        outerActivity.showLoading();
    }

    @Override
    public void onSuccess(Response response, PlanDetailBean data) {
        outerActivity.hideLoading();
        if (data != null){
            String plan_id = data.getPid();
            List<List<PlanDetailInfoBean>> detailInfoBeans = data.getDetails();
            for (int i=0; i<detailInfoBeans.size(); i++){
                List<PlanDetailInfoBean> detailInfoBeanList = detailInfoBeans.get(i);
                for (PlanDetailInfoBean item : detailInfoBeanList){
                    item.setUid(outerActivity.uid);
                    item.setPid(plan_id);
                    outerActivity.planRepository.savePlanDetail(item);
                }
            }
            // Logs at error level only to trace which pid arrived.
            Logger.logError("MyPlanActivity", "onSuccess2222: pid=" + data.getPid());
            outerActivity.plans.add(data);
            // Sorting the whole list after each append keeps the displayed order by pid, whatever
            // order the responses arrive in.
            Collections.sort(outerActivity.plans, new PlanIdComparator(this));
            outerActivity.populateItems(outerActivity.plans);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        outerActivity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        outerActivity.hideLoading();
    }
}
