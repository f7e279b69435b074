/*
 * Builds the participants list from a server response. Members are split into leaders and ordinary
 * members, and each group is appended to the host's memberList as an optional title row followed
 * by one row per member. Title rows use view type 0 and member rows use type 1.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class ParticipantsCallback extends BaseCallback<GroupMemberBean> {
    final GroupParticipateMemberActivity host;

    ParticipantsCallback(GroupParticipateMemberActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupMemberBean t) {
        this.host.hideLoading();
        if (t != null && t.getReturnValue() == 0) {
            List<GroupMemberBean.ReturnDataBean> data = t.getReturnData();
            // These local lists only sort a single response. The memberList here shadows the host
            // list of the same name.
            List<GroupMemberBean.ReturnDataBean> leaderList = new ArrayList();
            List<GroupMemberBean.ReturnDataBean> memberList = new ArrayList();
            if (data != null && data.size() > 0) {
                this.host.setContentVisible(true);
                // manager "0" is a plain member, "1" and "2" are leaders
                for (GroupMemberBean.ReturnDataBean returnDataBean : data) {
                    String status = returnDataBean.getManager();
                    if (status.equals("0")) {
                        memberList.add(returnDataBean);
                    } else if (status.equals("1") || status.equals("2")) {
                        leaderList.add(returnDataBean);
                    }
                }

                if (leaderList.size() > 0) {
                    // Title rows are skipped when loadAction is "LOAD", so appended rows fall
                    // under the titles already in memberList.
                    if (!this.host.loadAction.equals("LOAD")) {
                        RecycleViewItemData<String> titleData = new RecycleViewItemData<>("团长", 0);
                        this.host.memberList.add(titleData);
                    }

                    for (GroupMemberBean.ReturnDataBean returnDataBean : leaderList) {
                        RecycleViewItemData<GroupMemberBean.ReturnDataBean> itemData = new RecycleViewItemData<>(returnDataBean, 1);
                        this.host.memberList.add(itemData);
                    }
                }

                if (memberList.size() > 0) {
                    if (!this.host.loadAction.equals("LOAD")) {
                        // The count covers this response only. For example, three ordinary members
                        // give the title 团员(3).
                        RecycleViewItemData<String> titleData = new RecycleViewItemData<>("团员(" + memberList.size() + ")", 0);
                        this.host.memberList.add(titleData);
                    }

                    for (GroupMemberBean.ReturnDataBean returnDataBean : memberList) {
                        RecycleViewItemData<GroupMemberBean.ReturnDataBean> itemData = new RecycleViewItemData<>(returnDataBean, 1);
                        this.host.memberList.add(itemData);
                    }
                }

                // The adapter always receives the host's full memberList, including earlier rows.
                this.host.memberAdapter.setItems(this.host.memberList);
            } else if (!this.host.loadAction.equals("LOAD")) {
                this.host.setContentVisible(false);
            }
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        // Errors only clear loading and print the trace, leaving the list as it was.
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
