/*
 * Network callback for the member management list. It shows loading while the request runs,
 * appends each non-empty page to memberList, and hands the whole list to memberAdapter.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupMemberBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class MembersManageCallback extends BaseCallback<GroupMemberBean> {
    final GroupMembersManageActivity host;

    MembersManageCallback(GroupMembersManageActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupMemberBean t) {
        this.host.hideLoading();
        if (t != null && t.getReturnValue() == 0) {
            List<GroupMemberBean.ReturnDataBean> data = t.getReturnData();
            if (data != null && data.size() > 0) {
                this.host.setContentVisible(true);
                this.host.memberList.addAll(data);
                this.host.memberAdapter.setItems(this.host.memberList);
            } else if (!this.host.loadAction.equals("LOAD")) {
                this.host.setContentVisible(false);
            }
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        // Loading is hidden before the stack trace is printed, and no message reaches the user.
        this.host.hideLoading();
        e.printStackTrace();
    }

    public void onFailure(Request request, Exception e) {
        this.host.hideLoading();
    }

    public void onRequestBefore() {
        this.host.showLoading();
    }
}
