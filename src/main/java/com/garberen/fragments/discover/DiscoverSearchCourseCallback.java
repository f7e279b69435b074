/*
 * Handles the course search request of DiscoverSearchCourseFragment. On failure, error and success
 * the loading view is hidden and both indicators close. A success with return value 0 shows the
 * content and appends any returned courses to courseList, whose size is the next load-more offset.
 * Any other return value is logged with its message.
 */
package com.garberen.fragments.discover;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverStrategyCourseBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class DiscoverSearchCourseCallback extends BaseCallback<DiscoverStrategyCourseBean> {
    final DiscoverSearchCourseFragment fragment;

    DiscoverSearchCourseCallback(DiscoverSearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestBefore() {
        fragment.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.hideLoading();
        // Only the indicator calls are guarded, so a null refreshLayout skips them and nothing
        // else.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        fragment.hideLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onSuccess(Response response, DiscoverStrategyCourseBean bean) {
        fragment.hideLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
        if (bean != null) {
            int returnValue = bean.getReturnValue();
            String returnMsg = bean.getReturnMsg();
            if (returnValue == 0) {
                fragment.setContentVisible(true);
                List<DiscoverStrategyCourseBean.ReturnDataBean> returnData = bean.getReturnData();
                // A null or empty page adds nothing, but the content has already been made
                // visible.
                if (returnData != null && returnData.size() > 0) {
                    fragment.courseList.addAll(returnData);
                    fragment.courseAdapter.setItems(fragment.courseList);
                }
            } else {
                // When loadState is "LOAD" the items already shown stay visible; in any other
                // state the content is hidden.
                if (!fragment.loadState.equals("LOAD")) {
                    fragment.setContentVisible(false);
                }
                Log.e("SearchCourseFragment", "onSuccess: msg=" + returnMsg);
            }
        }
    }
}
