/*
 * Handles the plan-sync request for SportTypeFragment. showLoading runs before the request, and
 * hideLoading runs on success, error and failure, so the indicator is cleared on each of those
 * outcomes. On success with a non-zero count, only the first plan entry is stamped with the
 * fragment's userId and saved through a new PlanDetailListDao. A null bean or a count of 0 saves
 * nothing.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.database.PlanDetailListDao;

import okhttp3.Request;
import okhttp3.Response;

class PlanSyncCallback extends BaseCallback<PlanSynchronizationlBean> {
    final SportTypeFragment typeFragment;

    PlanSyncCallback(SportTypeFragment fragment) {
        this.typeFragment = fragment;
    }

    @Override
    public void onSuccess(Response response, PlanSynchronizationlBean planSynchronizationlBean) {
        typeFragment.hideLoading();
        if (planSynchronizationlBean != null) {
            if (planSynchronizationlBean.getCount() != 0) {
                // Only index 0 is used; any further entries in pids are not saved.
                PlanSynchronizationPidsBean planSynchronizationBean = planSynchronizationlBean.getPids().get(0);
                planSynchronizationBean.setUid(typeFragment.userId);
                PlanDetailListDao planDetailListDao = new PlanDetailListDao(typeFragment.activity);
                planDetailListDao.savePlanList(planSynchronizationBean);

                if (!typeFragment.pidList.contains(planSynchronizationBean.getPid())) {
                }
                if (planSynchronizationBean.getState().equals("1")) {
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        typeFragment.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        typeFragment.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        typeFragment.showLoading();
    }
}
