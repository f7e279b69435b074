/*
 * Handles the response to a request for a guest's follow list for GuestFollowActivity, working
 * directly on that activity's refreshLayout, resultList, adapter, emptyView and listView. Each
 * outcome first stops both the refresh and the load-more animations. A success appends the
 * returned page and rebinds the adapter, while empty codes, errors and failures hide the list
 * behind the empty view.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.GuestFollowBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GuestFollowCallback extends BaseCallback<GuestFollowBean> {
    final GuestFollowActivity activity;

    GuestFollowCallback(GuestFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, GuestFollowBean guestFollowBean) {
        //结束刷新动画，刷新成功或者失败
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
        // A null bean is ignored once the animations stop, leaving the screen as it was.
        if (guestFollowBean != null) {
            int code = guestFollowBean.getCode();
            // Code 0 appends the page. With && binding before ||, 1100 always shows the empty
            // page, while 1101 does so only if resultList holds nothing. Any other code changes
            // nothing.
            if (code == 0) {
                List<GuestFollowBean.ResultBean> result = guestFollowBean.getResult();
                if (result != null) {
                    // Each success adds to resultList instead of replacing it, so pages accumulate
                    // in order of arrival.
                    activity.resultList.addAll(result);
                    activity.adapter.setItems(activity.resultList);
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (code == 1100 || code == 1101 && activity.resultList.size() <= 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        // onError and onFailure share one path, and neither logs the exception.
        showRequestFailed();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        showRequestFailed();
    }

    private void showRequestFailed() {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
        // Only an empty resultList switches to the empty view, so a failed load-more keeps the
        // rows already loaded.
        if (activity.resultList.size() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.refreshLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
