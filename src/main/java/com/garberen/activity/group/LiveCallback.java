/*
 * Loads pages of live group users into GroupRealTimeDynamicActivity and ends the refresh and
 * load-more animations of its refreshLayout on each outcome. The raw response text is first parsed
 * as a user list, which is appended to userList and handed to dynamicAdapter. When that parse
 * throws, the same text is read as an object whose code chooses between the empty view and marking
 * the list fully loaded.
 */
package com.garberen.activity.group;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupUserBean;
import com.garberen.util.JsonUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class LiveCallback extends BaseCallback<String> {

    final GroupRealTimeDynamicActivity activity;

    LiveCallback(GroupRealTimeDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
    }

    @Override
    public void onSuccess(Response response, String response2) {
        try {
            List<GroupUserBean> userBeanList = JsonUtil.parseList(response2, GroupUserBean.class);

            // Users are added to what userList already holds, so each successful page extends
            // earlier ones rather than replacing them.
            activity.userList.addAll(userBeanList);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            activity.dynamicAdapter.setItems(activity.userList);
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.finishLoadmore();
        } catch (Exception e) {
            // Not a user list: the response carries a status code instead
            JSONObject obj = JSON.parseObject(response2);
            int code = obj.getInteger("code");
            if (code == 1) {
                Log.e("GroupRealTimeDynamicAct", "onSuccess: no live");
                activity.recyclerView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadmore();
            } else {
                // Any code other than 1 keeps the list visible and sets loadedAll on the activity.
                activity.loadedAll = true;
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadmore();
            }
        } finally {
            // Runs on every path through onSuccess, so the loader is hidden whichever branch was
            // taken.
            activity.hideLoading();
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
        e.printStackTrace();
    }
}
