/*
 * Handles the response to signing up for an official event. On success it notifies other screens,
 * opens the running screen for the same group and closes this one. Otherwise it maps known error
 * codes to toasts.
 */
package com.garberen.activity.group;

import android.content.Intent;
import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class SignUpCallback extends BaseCallback<GroupValueMsgBean> {
    final GroupOfficialEventActivity host;

    SignUpCallback(GroupOfficialEventActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupValueMsgBean t) {
        this.host.hideLoading();
        if (t != null) {
            int returnValue = t.getReturnValue();
            if (returnValue == 0) {
                ToastUtil.show(this.host.getActivity2(), "报名成功");
                Intent intent = new Intent();
                // The broadcast carries only the action name, so receivers learn that data changed
                // but not what changed.
                intent.setAction("GROUP_BROADCAST_REFRESH_DADA");
                this.host.sendBroadcast(intent);
                Bundle bundle = new Bundle();
                // The running screen gets the same groupData this screen holds, under the BUNDLE1
                // key.
                bundle.putSerializable("BUNDLE1", this.host.groupData);
                ActivityNavigator.openWithBundle(this.host.getActivity2(), GroupRunningActivity.class, bundle);
                // Finishing after the start leaves the running screen in place of this one in the
                // back stack.
                this.host.finish();
                return;
            }

            switch (returnValue) {
                case 102601:
                    ToastUtil.show(this.host.getActivity2(), "您还不是团成员，请先加入团！");
                    break;
                case 102602:
                    ToastUtil.show(this.host.getActivity2(), "活动不存在！");
                    break;
                case 102603:
                    ToastUtil.show(this.host.getActivity2(), "无需申请加入活动，你已默认参加活动！");
                    break;
                case 102606:
                    ToastUtil.show(this.host.getActivity2(), "活动还未开始报名！");
                    break;
                case 102607:
                    ToastUtil.show(this.host.getActivity2(), "活动报名时间已过！");
                    break;
                // Any other non-zero code shows nothing beyond hiding the loading indicator.
                default:
                    break;
            }
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        // Errors and failures both show the same generic request-failed toast.
        this.host.hideLoading();
        ToastUtil.show(this.host.getActivity2(), "请求失败");
    }

    public void onFailure(Request request, Exception e) {
        this.host.hideLoading();
        ToastUtil.show(this.host.getActivity2(), "请求失败");
    }

    public void onRequestBefore() {
        this.host.showLoading();
    }
}
