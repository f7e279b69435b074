/*
 * Handles the reply to an invite sent by GroupInviteHandler, showing loading before it and
 * dismissing it on every outcome. On success the reply carries a list of friend ids. When one of
 * them equals the fid of the adapter's invitedBean, the stored inviteButton switches to the
 * invited look, the bean is marked invited so later binds keep that state, and a success toast is
 * shown. Failures and errors only dismiss the loading.
 */
package com.garberen.adapter.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ToastUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class InviteCallback extends BaseCallback<GroupValueMsgBean> {

    final GroupInviteAdapter adapter;

    InviteCallback(GroupInviteAdapter adapter) {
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
            List<String> returnData = bean.getReturnData();
            if (returnData != null && returnData.size() > 0 && adapter.invitedBean != null) {
                //循环拿出字符串，对比当前id
                for (String fid : returnData) {
                    if (fid.equals(adapter.invitedBean.getFid())) {
                        adapter.updateInviteButton(adapter.inviteButton, true);
                        adapter.invitedBean.setInvited(true);
                        ToastUtil.show(adapter.context, "邀请成功");
                    }
                }


            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.activity.dismissLoading();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.activity.dismissLoading();
    }
}
