/*
 * Turns a group-list response into the flat row list that the group list fragment's adapter draws.
 * It writes straight into the fragment's package-private fields: it replaces the group lists,
 * rebuilds items in a fixed order, toggles the empty view and hands items to the adapter. Success,
 * error and failure each begin by calling notifyHost on the fragment. The official and recommended
 * sections are only read when the fragment's showOfficialRecommend flag is set.
 */
package com.garberen.fragments.group;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupDescribeBean;
import com.garberen.bean.group.GroupListBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GroupListCallback extends BaseCallback<GroupListBean> {
    final GroupListFragment fragment;

    GroupListCallback(GroupListFragment groupListFragment) {
        fragment=groupListFragment;
    }

    /**
     * 请求前初始化
     */
    @Override
    public void onRequestBefore() {
        fragment.getPageController();
    }

    @Override
    public void onSuccess(Response response, GroupListBean groupListBean) {
        // Called before any parsing, so it also runs when the body later turns out to be null.
        fragment.notifyHost();
        // A null body or null return data leaves the current list as it is.
        if (null == groupListBean) {
            return;
        }
        GroupListBean.ReturnDataBean returnData = groupListBean.getReturnData();
        if (null == returnData) {
            return;
        }
        // Clearing first means each successful response rebuilds the whole list instead of
        // appending; rows go in the order official block, created, joined, recommended.
        fragment.items.clear();
        if (fragment.showOfficialRecommend) {
            fragment.officialGroups = returnData.getOfficialactivity();
            if (null != fragment.officialGroups && fragment.officialGroups.size() > 0) {
                // The whole official list becomes a single row of view type 2, not one row per
                // group.
                RecycleViewItemData<List<GroupBean.GroupDataBean>> officialItems = new RecycleViewItemData<>(fragment.officialGroups, 2);
                fragment.items.add(officialItems);
            }
        }

        fragment.createdGroups = returnData.getMycreategroup();
        // A non-empty section adds a type-0 header row carrying the section number, then one
        // type-1 row per group tagged with that same number through setGroupType. Example: two
        // created and one joined group with the flag off give five rows: header 1, two groups,
        // header 2, one group.
        if (fragment.createdGroups.size() > 0) {
            GroupDescribeBean data = new GroupDescribeBean(1, "我创建的团");
            RecycleViewItemData<GroupDescribeBean> describeData = new RecycleViewItemData<GroupDescribeBean>(data, 0);
            fragment.items.add(describeData);
            for (GroupBean.GroupDataBean item : fragment.createdGroups) {
                item.setGroupType(1);
                RecycleViewItemData<GroupBean.GroupDataBean> lineItem = new RecycleViewItemData(item, 1);
                fragment.items.add(lineItem);
            }
        }
        fragment.joinedGroups = returnData.getMyjoingroup();

        if (fragment.joinedGroups.size() > 0) {
            GroupDescribeBean data = new GroupDescribeBean(2, "我参加的团");
            RecycleViewItemData<GroupDescribeBean> describeData = new RecycleViewItemData<GroupDescribeBean>(data, 0);
            fragment.items.add(describeData);
            for (GroupBean.GroupDataBean item : fragment.joinedGroups) {
                item.setGroupType(2);
                RecycleViewItemData<GroupBean.GroupDataBean> lineItem = new RecycleViewItemData(item, 1);
                fragment.items.add(lineItem);
            }
        }

        // With the flag off, recommendedGroups is not reassigned and keeps whatever it held
        // before.
        if (fragment.showOfficialRecommend) {
            fragment.recommendedGroups = returnData.getMyrecgroup();
            if (fragment.recommendedGroups.size() > 0) {
                GroupDescribeBean data = new GroupDescribeBean(3, "推荐跑团");
                RecycleViewItemData<GroupDescribeBean> describeData = new RecycleViewItemData<GroupDescribeBean>(data, 0);
                fragment.items.add(describeData);
                for (GroupBean.GroupDataBean item : fragment.recommendedGroups) {
                    item.setGroupType(3);
                    RecycleViewItemData<GroupBean.GroupDataBean> lineItem = new RecycleViewItemData(item, 1);
                    fragment.items.add(lineItem);
                }
            }
        }

        // With nothing to show, the empty view is displayed over the emptied list.
        if (fragment.items.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter gets the same list instance the fragment holds, and onItemClick indexes that
        // same list.
        fragment.adapter.setItems(fragment.items);

    }


    @Override
    public void onError(Response response, int errorCode, Exception e) {
        // Errors and failures leave items, the empty view and the adapter untouched.
        fragment.notifyHost();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.notifyHost();
    }
}
