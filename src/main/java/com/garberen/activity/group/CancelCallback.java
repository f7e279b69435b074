/*
 * Shows the outcome of a cancel request on GroupCancelActivity. The loader is shown before the
 * request and hidden on every outcome, and both failures and errors show the same toast. A success
 * response is routed by its return value. A zero return value opens GroupInfoActivity, and three
 * known nonzero codes each show their own message.
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class CancelCallback extends BaseCallback<GroupValueMsgBean> {

    final GroupCancelActivity activity;

    CancelCallback(GroupCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        ToastUtil.showToast(activity.getActivity2(), "请求失败");
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean data) {
        activity.hideLoading();
        // A null body only hides the loader, and a nonzero code not listed below shows no message
        // at all.
        if (data != null) {
            int code = data.getReturnValue();
            if (code == 0) {
                ToastUtil.showToast(activity.getActivity2(), "取消成功");

                Bundle bundle = new Bundle();
                // GroupInfoActivity gets the activity's groupId under the BUNDLE1 key.
                bundle.putString("BUNDLE1", activity.groupId);
                ActivityNavigator.navigate(activity.getActivity2(), GroupInfoActivity.class, bundle);
            } else if (code == 102900) {
                ToastUtil.showToast(activity.getActivity2(), "活动已开始，无法删除活动信息！");
            } else if (code == 102904) {
                ToastUtil.showToast(activity.getActivity2(), "您不是团长，无法删除活动！");
            } else if (code == 102903) {
                ToastUtil.showToast(activity.getActivity2(), "团信息不存在！");
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        ToastUtil.showToast(activity.getActivity2(), "请求失败");
    }
}
