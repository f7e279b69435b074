/*
 * Handles the search-user request for DiscoverSearchUserFragment. The loading indicator is shown
 * before the request, then hidden and the refresh and load-more animations finished on success,
 * error or failure. On a return value of 0 it shows the list and appends the returned users to the
 * fragment's users, which then go to the adapter. Any other value hides the list unless
 * requestType is "LOAD", and the message is logged.
 */
package com.garberen.fragments.discover;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverSearchUserBean;
import com.garberen.bean.PersonBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class SearchUserCallback extends BaseCallback<DiscoverSearchUserBean> {
    final DiscoverSearchUserFragment fragment;

    SearchUserCallback(DiscoverSearchUserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response, DiscoverSearchUserBean bean) {
        this.fragment.hideLoading();
        // The refresh layout may not exist yet, so the animations are finished only when it is
        // set.
        if(this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.finishRefresh();
            this.fragment.refreshLayout.finishLoadmore();
        }

        // A null body only ends the loading state; the list is left untouched.
        if(bean != null) {
            int returnValue = bean.getReturnValue();
            String returnMsg = bean.getReturnMsg();
            if(returnValue == 0) {
                this.fragment.showList(true);
                List<PersonBean> users = bean.getReturnData().getUser();
                if(users != null && users.size() > 0) {
                    // Users are appended, so results build up across pages; an empty or null user
                    // list leaves the adapter as it was.
                    this.fragment.users.addAll(users);
                    this.fragment.adapter.setItems(this.fragment.users);
                }
            } else {
                // A failed load-more keeps the users already shown; any other request type hides
                // the list.
                if(!this.fragment.requestType.equals("LOAD")) {
                    this.fragment.showList(false);
                }

                Log.e("SearchUserFragment", "onSuccess: msg=" + returnMsg);
            }
        }

    }

    @Override
    public void onError(Response response, int code, Exception e) {
        this.fragment.hideLoading();
        if(this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.finishRefresh();
            this.fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.fragment.hideLoading();
        if(this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.finishRefresh();
            this.fragment.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRequestBefore() {
        this.fragment.showLoading();
    }
}
