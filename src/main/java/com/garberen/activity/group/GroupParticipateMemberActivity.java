/*
 * Lists a group's participating members in a two-type adapter. attach reads the group from
 * "BUNDLE1", keeps its id and loads from offset "0". Paging replies go to memberCallback, which
 * holds this activity, and only member rows react to taps.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.view.View;

import com.garberen.adapter.group.GroupMemberListAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupMemberBean;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团  >  参与成员 screen
 */

public class GroupParticipateMemberActivity extends BaseRecycleViewActivity<RecycleViewItemData> {


    private GroupBean.GroupDataBean groupData;
    private String groupId;
    List<RecycleViewItemData> memberList = new ArrayList<>();
    GroupMemberListAdapter memberAdapter;

    public final BaseCallback<GroupMemberBean> memberCallback = new ParticipantsCallback(this);

    @Override
    public void attach(Context context) {
        super.attach(context);
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        // Without a group no id is stored, so later loads send nothing either.
        if (groupData != null) {
            groupId = groupData.getGroupid();
            loadMembers("0");
        }
    }

    /**
     * start_r is the offset: "0" clears memberList first, and other values append.
     */
    public void loadMembers(String start_r) {
        if ("0".equals(start_r)) {
            memberList.clear();
        }
        if (StringUtils.isNotEmpty(groupId)) {
            FocusApi.groupMembers(groupId, start_r, memberCallback);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

    }

    @Override
    public BaseListAdapter<RecycleViewItemData> createListAdapter() {
        // No plain list adapter is used; rows come from the two-type adapter below.
        return null;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        // The adapter is recreated and stored on each call, wrapping the same memberList.
        memberAdapter = new GroupMemberListAdapter(this, memberList);
        // Only member rows (type one) get the click listener.
        memberAdapter.setTypeOneClickListener(new ParticipantItemClickListener(this));
        return memberAdapter;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getEmptyText() {
        return "参与成员";
    }

    @Override
    public void onLoadMore() {
        // 19 rows ask for "19"; 20 rows ask for "18"; 35 rows ask for "33".
        int size = memberList.size();
        // from 20 items on, the next page starts two items earlier
        if (size >= 20) {
            size -= 2;
        }
        loadMembers(String.valueOf(size));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from offset "0", which clears the list.
        loadMembers("0");
    }

}
