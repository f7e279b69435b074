/*
 * Handles the reply to a grant or revoke manager request from SetManagerListener, showing loading
 * through baseActivity before it and dismissing it on every outcome. On success it stops if the
 * screen is finishing. Return value 0 toasts, flips selectedMember's manager value locally and
 * refreshes the list. Values 101901, 101905 and 101906 each show their own toast, and other values
 * show nothing.
 */
package com.garberen.adapter.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class SetManagerCallback extends BaseCallback<GroupValueMsgBean> {

    final GroupMembersAdapter2 adapter;

    SetManagerCallback(GroupMembersAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRequestBefore() {
        adapter.baseActivity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean bean) {
        adapter.baseActivity.dismissLoading();
        if (adapter.activity.isFinishing()) {
            return;
        }
        if (bean != null) {
            int returnValue = bean.getReturnValue();
            switch (returnValue) {
                case 0:
                    ToastUtil.show(adapter.context, "设置成功");

                    String manager = adapter.selectedMember.getManager();
                    // Only "0" counts as not a manager here, so "0" becomes "1" and any other
                    // value, including "2", becomes "0", matching the label choice in
                    // ManagerClickListener.
                    if (manager.equals("0")) {/*设置团长*/
                        adapter.selectedMember.setManager("1");
                    } else {/*取消团长*/
                        adapter.selectedMember.setManager("0");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 101901:
                    ToastUtil.show(adapter.context, "您不是团创建者，无权设置");
                    break;
                case 101905:
                    ToastUtil.show(adapter.context, "无权设置自已为团长");
                    break;
                case 101906:
                    ToastUtil.show(adapter.context, "只能指定两个团长！");
                    break;
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.baseActivity.dismissLoading();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.baseActivity.dismissLoading();
    }
}
