/*
 * Shows the strategy course list from each answer. The loader shows before the request and is
 * hidden on every outcome. A successful answer appends its page to the activity's courses list,
 * and the whole list then goes to the adapter. The content shows only while that list has rows.
 */
package com.garberen.activity.discover;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverStrategyCourseBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Appends a page of courses to the list. An error answer shows the empty hint, except while
 * loading more, when the rows already shown stay.
 */
class DiscoverStrategyCourseCallback extends BaseCallback<DiscoverStrategyCourseBean> {
    final DiscoverStrategyCourseListActivity activity;

    DiscoverStrategyCourseCallback(DiscoverStrategyCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, DiscoverStrategyCourseBean bean) {
        activity.hideLoading();
        // A null body only hides the loader, and the list and the empty hint stay as they were.
        if (bean == null) {
            return;
        }
        if (bean.getReturnValue() == 0) {
            List<DiscoverStrategyCourseBean.ReturnDataBean> page = bean.getReturnData();
            if (page != null) {
                activity.courses.addAll(page);
            }
            // The adapter always gets the accumulated list, so a first page of 10 rows and a
            // second of 5 show 15. A null page shows the same rows again.
            activity.courseAdapter.setItems(activity.courses);
            activity.setContentVisible(activity.courses.size() > 0);
        } else if (!"LOAD".equals(activity.loadAction)) {
            activity.setContentVisible(false);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }
}
