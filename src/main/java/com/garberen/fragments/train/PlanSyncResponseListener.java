/*
 * Handles the Volley response listing the user's plans for TrainTypeFragment. It parses the string
 * with fastjson and clears planList; a count of 0 switches to the empty layout. Otherwise it saves
 * a copy of the first plan stamped with the logged-in uid. It requests that plan's training data
 * for the stored date when its pid is not in pidList, then shows progress or the empty layout
 * depending on the plan's state. Finally it refills planList with every returned plan.
 */
package com.garberen.fragments.train;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.garberen.api.FocusApi;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.database.PlanDetailListDao;

import java.util.List;

class PlanSyncResponseListener implements Response.Listener<String> {
    final TrainTypeFragment trainTypeFragment;
    /**
     * Passed unchanged to requestTrainData.
     */
    final String date;

    PlanSyncResponseListener(TrainTypeFragment fragment, String date) {
        this.trainTypeFragment = fragment;
        this.date=date;
    }

    @Override
    public void onResponse(String s) {
        Log.i(trainTypeFragment.logTag, "请求回来的计划=" + s);
        if(!s.equals("")&&(s != null)){

            Object ret = JSON.parseObject(s, PlanSynchronizationlBean.class);

            PlanSynchronizationlBean planSynchronizationlBean = (PlanSynchronizationlBean) ret;
            // Cleared before the count check, so a count of 0 leaves planList empty.
            trainTypeFragment.planList.clear();
            Log.i(trainTypeFragment.logTag, "计划的个数count=" + planSynchronizationlBean.getCount());
            if (planSynchronizationlBean.getCount() == 0) {
                trainTypeFragment.layoutStart.setVisibility(View.GONE);
                trainTypeFragment.layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                List<PlanSynchronizationPidsBean> pids = planSynchronizationlBean.getPids();

                // A new bean copies the first plan's fields but takes uid from the logged-in
                // person instead of the response.
                PlanSynchronizationPidsBean pidsBean = new PlanSynchronizationPidsBean();
                pidsBean.setComplete(pids.get(0).getComplete());
                pidsBean.setName(pids.get(0).getName());
                pidsBean.setPid(pids.get(0).getPid());
                pidsBean.setState(pids.get(0).getState());
                pidsBean.setSum(pids.get(0).getSum());
                pidsBean.setUid(FocusApi.getPerson().getUid());
                pidsBean.setUndone(pids.get(0).getUndone());


                PlanDetailListDao planDetailListDao = new PlanDetailListDao(trainTypeFragment.getActivity());
                planDetailListDao.savePlanList(pidsBean);
                // A pid already in pidList does not trigger another training-data request.
                if (!trainTypeFragment.pidList.contains(pids.get(0).getPid())) {
                    trainTypeFragment.requestTrainData(date, pids.get(0).getPid());
                }
                // Only state "1" shows plan progress; any other value, such as "0" or "2", shows
                // the empty layout.
                if (pidsBean.getState().equals("1")) {
                    trainTypeFragment.showPlanProgress(pidsBean);
                } else {
                    trainTypeFragment.layoutStart.setVisibility(View.GONE);
                    trainTypeFragment.layoutEmpty.setVisibility(View.VISIBLE);
                }

                if (pids != null)
                    trainTypeFragment.planList.addAll(pids);
            }

        }

    }
}
