/*
 * Lists friends who can be invited to a group, paged from the server and filtered through a search
 * header. attach reads the group from the "BUNDLE1" extra and loads the first page. onLoadMore
 * asks for the next page starting at the current list size, and onRefresh either reruns the search
 * or reloads from zero. Paging replies go to friendListCallback and search replies to
 * searchCallback, and both hold this activity.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garberen.R;
import com.garberen.adapter.group.GroupInviteAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupFriendBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请跑团邀请好友界面
 */
public class GroupInviteFriendsActivity extends BaseRecycleViewActivity<GroupFriendBean.ReturnDataBean> {
    private GroupBean.GroupDataBean groupData;
    List<GroupFriendBean.ReturnDataBean> friendList = new ArrayList<>();
    private EditText searchEdit;
    GroupInviteAdapter friendAdapter;

    @Override
    public void attach(Context context) {
        super.attach(context);
        // The group must be read before loadFriends, since no request is sent without it.
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        loadFriends("0");
    }


    /**
     * The argument is a start offset, not a page size: "0" clears friendList first, and any other
     * value appends to it.
     */
    public void loadFriends(String pageSize) {
        if ("0".equals(pageSize)) {
            friendList.clear();
        }
        if (groupData != null) {
            FocusApi.groupFriendList(groupData.getGroupid(), pageSize, friendListCallback);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The search header is inflated without a parent and added to rootFrame from the base
        // class.
        View headerView = LayoutInflater.from(this).inflate(R.layout.group_member_search_layout, null);
        searchEdit = headerView.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new InviteSearchEditorListener(this));
        searchEdit.addTextChangedListener(new InviteSearchWatcher(this));
        rootFrame.addView(headerView);
    }

    @Override
    public BaseListAdapter<GroupFriendBean.ReturnDataBean> createListAdapter() {
        friendAdapter = new GroupInviteAdapter(getActivity2(), friendList);
        return friendAdapter;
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
        return "邀请好友";
    }

    @Override
    public void onLoadMore() {
        // With 20 friends loaded, this asks for offset "20".
        loadFriends(String.valueOf(friendList.size()));
    }

    @Override
    public void onRefresh() {
        String content = ActivityNavigator.getText(searchEdit);
        // The search text picks the refresh mode, so a pull to refresh keeps the current filter.
        if (StringUtils.isNotEmpty(content)) {
            searchFriends();
        } else {
            loadFriends("0");
        }
    }
    public final BaseCallback<GroupFriendBean> friendListCallback = new InviteFriendsCallback(this);
    public final BaseCallback<GroupFriendBean> searchCallback = new InviteFriendsSearchCallback(this);
    /**
     * Returns groupData, which is null when the intent carried no group.
     */
    public GroupBean.GroupDataBean getGroupData() {
        if (groupData != null) {
            return groupData;
        } else {
            return null;
        }
    }

    public void searchFriends() {
        String content = ActivityNavigator.getText(searchEdit);
        if (StringUtils.isNotEmpty(content)) {
            if (groupData != null) {
                // The list is cleared before the search request, so results replace the shown rows
                // instead of adding to them.
                friendList.clear();
                FocusApi.groupSearchFriend(groupData.getGroupid(), content, searchCallback);
            }
        } else {
            // An empty search box sends nothing and only shows a toast.
            showToast("请输入相关信息");
        }
    }
}
