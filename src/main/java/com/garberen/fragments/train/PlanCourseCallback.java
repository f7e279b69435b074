/*
 * Stores the plan course returned by the server on the owning SportPlanFragment when the reply's
 * return value is 0. A null reply, any other value or a failed request leaves the previous course
 * untouched.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PlanCourseBean;

import okhttp3.Request;
import okhttp3.Response;

class PlanCourseCallback extends BaseCallback<PlanCourseBean> {
    final SportPlanFragment owner;

    PlanCourseCallback(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, PlanCourseBean result) {
        if (result != null) {
            if (result.getReturnValue() == 0) {
                owner.course = result.getReturnData();
            }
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
