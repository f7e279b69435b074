/*
 * Handles the join-group request started by GroupApplyClickListener, showing the adapter's loading
 * indicator before it and dismissing it on every outcome. On return value 0 it toasts success, and
 * it calls onJoined only when the group stored in selectedBean needs no approval ("0") and a
 * joined listener is set. Return value 101700 shows its own toast, and other values only dismiss
 * the loading. Failures and errors toast a generic failure message.
 */
package com.garberen.adapter.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class GroupApplyCallback extends BaseCallback<GroupValueMsgBean> {

    final GroupListAdapter adapter;

    GroupApplyCallback(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRequestBefore() {
        adapter.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean bean) {
        adapter.activity.dismissLoading();
        if (bean != null) {
            int returnValue = bean.getReturnValue();
            if (returnValue == 0) {
                ToastUtil.show(adapter.context, "申请成功");
                /*如果需要审批等于0，直接加入跑团，通知刷新*/
                if (adapter.selectedBean != null) {
                    if ("0".equals(adapter.selectedBean.getNeedapprove()) && adapter.joinedListener != null) {
                        adapter.joinedListener.onJoined();
                    }
                }
            } else if (returnValue == 101700) {
                ToastUtil.show(adapter.context, "团信息不存在！");
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.activity.dismissLoading();
        ToastUtil.show(adapter.activity, "请求失败");
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.activity.dismissLoading();
        ToastUtil.show(adapter.activity, "请求失败");
    }
}
