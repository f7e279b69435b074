/*
 * Runs after a prior request on the begin activity reports success. Only when the body is present
 * with code 0 does it delete the locally stored detail rows and list rows for the current user and
 * the activity's planId. It then sends a create-plan request whose result goes to the activity's
 * planCreateCallback. Every other outcome, including errors and failures, does nothing.
 */
package com.garberen.activity.plan;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.CreatePlanBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;

import okhttp3.Request;
import okhttp3.Response;

class CreatePlanSuccessCallback extends BaseCallback<CreatePlanBean> {
    final MyPlanBeginActivity outerActivity;

    CreatePlanSuccessCallback(MyPlanBeginActivity myPlanBeginActivity) {
        outerActivity = myPlanBeginActivity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, CreatePlanBean data) {
        // A null body counts as failure, so nothing local is deleted and no plan is requested.
        boolean success = data != null && data.getCode() == 0;
        if (success){
            // drop the locally stored plan before creating the new one
            PlanDetailListDao planListDao = new PlanDetailListDao(outerActivity.getActivity());
            PlanDetailChildDao planChildDao = new PlanDetailChildDao(outerActivity.getActivity());
            planChildDao.deletePlanDetail(FocusApi.getPerson().getUid(), outerActivity.planId);
            planListDao.deletePlanList(FocusApi.getPerson().getUid(), outerActivity.planId);

            // The fat rate is sent as text in both of the first two value slots, and the flag is
            // true when either junior or customized is set.
            FocusApi.createPlan(outerActivity.planType,
                    "" + outerActivity.fatRate,
                    "" + outerActivity.fatRate,
                    "" + outerActivity.weightValue,
                    "" + outerActivity.bodyFatValue,
                    outerActivity.planMode,
                    outerActivity.junior || outerActivity.customized,
                    outerActivity.planCreateCallback);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
