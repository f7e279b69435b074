/*
 * Handles the reply to a request to kick a member from the group. Loading is shown before the
 * request and hidden on every outcome. On success the return value picks a toast, and code 0 also
 * drops the member at the adapter's removePosition from the list and broadcasts a refresh. It
 * reads members, removePosition, context and both activity fields from GroupMembersAdapter2.
 */
package com.garberen.adapter.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class GroupKickCallback extends BaseCallback<GroupValueMsgBean> {
    final GroupMembersAdapter2 adapter;

    GroupKickCallback(GroupMembersAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onRequestBefore() {
        adapter.baseActivity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.baseActivity.hideLoading();
        ToastUtil.showToast(adapter.baseActivity, "请求失败");
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean groupValueMsgBean) {
        adapter.baseActivity.hideLoading();
        // Loading is hidden first, so it is dismissed even when the screen is closing; after that,
        // nothing touches the views of a finishing activity.
        if(adapter.activity.isFinishing()) return;
        if (groupValueMsgBean != null)
            switch (groupValueMsgBean.getReturnValue()) {
                case 0:
                    ToastUtil.showToast(adapter.context, "成功踢出");
                    // removePosition must already hold the index of the kicked member; the
                    // shortened list is then pushed back to the adapter, and
                    // GROUP_BROADCAST_REFRESH_DADA tells receivers to reload.
                    adapter.members.remove(adapter.removePosition);
                    adapter.setItems(adapter.members);
                    Intent intentExit = new Intent();
                    intentExit.setAction("GROUP_BROADCAST_REFRESH_DADA");
                    adapter.context.sendBroadcast(intentExit);
                    break;
                // The other known codes only show a message; a null body or an unlisted code shows
                // nothing.
                case 102002:
                    ToastUtil.showToast(adapter.context, "不是团内成员");
                    break;
                case 102003:
                    ToastUtil.showToast(adapter.context, "您不是团长，无法踢人");
                    break;
                case 102005:
                    ToastUtil.showToast(adapter.context, "不能将自已踢出团！");
                    break;
                case 102006:
                    ToastUtil.showToast(adapter.context, "权限不够，无法将团长踢出团！");
                    break;
            }

    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.baseActivity.hideLoading();
        ToastUtil.showToast(adapter.baseActivity, "请求失败");
    }

}
