/*
 * Handles the follow-list request for FollowFragment. It shows the loading indicator before the
 * request and hides it on success, error and failure. Only a success ends the refresh and
 * load-more animations. Code 0 adds the returned items to the fragment's list and redisplays it,
 * and codes 1100 and 1101 switch to the empty view.
 */
package com.garberen.fragments.me;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MeFollowBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class FollowCallback extends BaseCallback<MeFollowBean> {
    final FollowFragment fragment;

    FollowCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response, MeFollowBean MeFollowBean) {
        fragment.hideLoading();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadmore();
        // A null bean, or any code other than 0, 1100 and 1101, changes nothing beyond stopping
        // the indicators.
        if (MeFollowBean != null) {
            switch (MeFollowBean.getCode()) {
                case 0:
                    List<MeFollowBean.ResultBean> items = MeFollowBean.getResult();
                    if (items != null) {
                        // Adds to the existing items instead of replacing them, so each page is
                        // appended to what is already listed.
                        fragment.items.addAll(items);
                        fragment.adapter.setItems(fragment.items);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 1100:
                case 1101:
                    // A 1101 while items are already listed returns early, so the list stays
                    // visible. A 1100, or a 1101 with no items, hides the list and refresh layout
                    // and shows the empty view.
                    if (MeFollowBean.getCode() == 1101 && fragment.items.size() > 0)
                        return;
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        fragment.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        fragment.showLoading();
    }
}
