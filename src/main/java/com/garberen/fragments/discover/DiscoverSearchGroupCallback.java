/*
 * Handles the group search request of DiscoverSearchGroupFragment. On failure, error and success
 * the loading view is hidden and both indicators close. A success with return value 0 shows the
 * content and appends any returned groups to groupList, whose size is the next load-more offset.
 * Any other return value is logged with its message.
 */
package com.garberen.fragments.discover;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverSearchGroupBean;
import com.garberen.bean.group.GroupBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class DiscoverSearchGroupCallback extends BaseCallback<DiscoverSearchGroupBean> {
    final DiscoverSearchGroupFragment fragment;

    DiscoverSearchGroupCallback(DiscoverSearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestBefore() {
        fragment.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.hideLoading();
        // Only the indicator calls are guarded, so a null refreshLayout skips them and nothing
        // else.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        fragment.hideLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onSuccess(Response response, DiscoverSearchGroupBean myGroupBean) {
        fragment.hideLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
        }
        if (myGroupBean != null) {
            int returnValue = myGroupBean.getReturnValue();
            String returnMsg = myGroupBean.getReturnMsg();
            if (returnValue == 0) {
                fragment.setContentVisible(true);
                List<GroupBean.GroupDataBean> returnData = myGroupBean.getReturnData();
                // A null or empty page adds nothing, but the content has already been made
                // visible.
                if (returnData != null && returnData.size() > 0) {
                    fragment.groupList.addAll(returnData);
                    fragment.groupAdapter.setItems(fragment.groupList);
                }
            } else {
                // When loadState is "LOAD" the groups already shown stay visible; in any other
                // state the content is hidden.
                if (!fragment.loadState.equals("LOAD")) {
                    fragment.setContentVisible(false);
                }
                Log.e("SearchGroupFragment", "onSuccess: msg=" + returnMsg);
            }
        }
    }
}
