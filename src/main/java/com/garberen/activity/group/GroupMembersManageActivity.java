/*
 * Lets a manager browse and search a group's members. attach reads the group from "BUNDLE1" and
 * loads from offset "0", and onLoadMore continues from the current list size. onRefresh reruns the
 * search while the box has text and otherwise reloads from zero. Paging and search both reply to
 * memberListCallback, so one callback fills memberList for either source.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.adapter.group.GroupMembersAdapter2;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupMemberBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团成员管理页面
 */
public class GroupMembersManageActivity extends BaseRecycleViewActivity<GroupMemberBean.ReturnDataBean> {
    private GroupBean.GroupDataBean groupData;
    List<GroupMemberBean.ReturnDataBean> memberList = new ArrayList<>();
    private EditText searchEdit;
    GroupMembersAdapter2 memberAdapter;

    @Override
    public void attach(Context context) {
        super.attach(context);
        // The group is read before the first load, because loadMembers sends nothing without it.
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        loadMembers("0");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The argument is a start offset: "0" clears memberList, and other values append, so 30 loaded
     * members ask for "30".
     */
    public void loadMembers(String pageSize) {
        if ("0".equals(pageSize)) {
            memberList.clear();
        }
        if (groupData != null) {
            FocusApi.groupMembers(groupData.getGroupid(), pageSize, memberListCallback);
        }
    }
    /**
     * Shared by paging and search, so its handling must fit both result sets.
     */
    public final BaseCallback<GroupMemberBean> memberListCallback = new MembersManageCallback(this);
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The search header is inflated without a parent and added on top through rootFrame.
        View headerView = LayoutInflater.from(this).inflate(R.layout.group_member_search_layout, null);
        searchEdit = headerView.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new MembersSearchEditorListener(this));
        searchEdit.addTextChangedListener(new MembersSearchWatcher(this));
        rootFrame.addView(headerView);
    }

    @Override
    public BaseListAdapter<GroupMemberBean.ReturnDataBean> createListAdapter() {
        memberAdapter = new GroupMembersAdapter2(getActivity2(), memberList);
        return memberAdapter;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getEmptyText() {
        return "跑团成员管理";
    }

    @Override
    public void onLoadMore() {
        // Pages continue from the list size without checking the search box.
        loadMembers(String.valueOf(memberList.size()));
    }

    @Override
    public void onRefresh() {
        String content = ActivityNavigator.getText(searchEdit);
        // While the box has text, a refresh keeps the filter instead of showing all members.
        if (StringUtils.isNotEmpty(content)) {
            searchMembers();
        } else {
            loadMembers("0");
        }
    }

    /**
     * Returns groupData, which is null when no group came with the intent.
     */
    public GroupBean.GroupDataBean getGroupData() {
        if (groupData != null) {
            return groupData;
        } else {
            return null;
        }
    }

    public void searchMembers() {
        String someThing = ActivityNavigator.getText(searchEdit);
        if (StringUtils.isNotEmpty(someThing)) {
            if (groupData != null) {
                // Clearing first makes search results replace the shown rows.
                memberList.clear();
                FocusApi.groupSearchMember(groupData.getGroupid(), someThing, memberListCallback);
            }
        } else {
            // An empty search box sends nothing and only shows a toast.
            showToast("请输入相关信息");
        }
    }
}
