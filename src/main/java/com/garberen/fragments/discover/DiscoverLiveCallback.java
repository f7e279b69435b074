/*
 * Handles the live-list request of DiscoverLiveFragment: the loading view shows before the call
 * and hides on failure, error and success, and a failure also shows a toast. A success body is
 * parsed as a list of live items; a body that is not a list is read as a status object that picks
 * the list or the empty view.
 */
package com.garberen.fragments.discover;

import android.util.Log;
import android.view.View;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.JsonUtil;
import com.garberen.util.ToastUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DiscoverLiveCallback extends BaseCallback<String> {
    final DiscoverLiveFragment fragment;

    DiscoverLiveCallback(DiscoverLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestBefore() {
        fragment.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.hideLoading();
        ToastUtil.showToast(fragment.getActivity(), R.string.api_request_fail);
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Response response, String obj) {
        fragment.hideLoading();
        try {
            // Any exception here, from parsing or from the loop, sends the body to the
            // status-object fallback below.
            List<DiscoverLiveBean> liveBeens = JsonUtil.parseList(obj, DiscoverLiveBean.class);
            for (DiscoverLiveBean b : liveBeens) {
                // State 0 means not praised; every other state marks the item praised.
                if (b.getState() == 0) {
                    b.setIsPraise(false);
                } else {
                    b.setIsPraise(true);
                }
                // Items are appended, so liveList.size() is the offset of the next load-more.
                fragment.liveList.add(b);
            }
            fragment.liveAdapter.setItems(fragment.liveList);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Not a list: the server answered with a status object instead
            try {
                JSONObject jsonObject = new JSONObject(obj);
                // A "code" of 1 shows the empty view; any other code leaves both views as they
                // were, while a body with no "code" shows the list.
                if (jsonObject.has("code")) {
                    if (jsonObject.getInt("code") == 1) {
                        Log.e("DiscoverLiveFragment", "onSuccess: no live");
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                }
            } catch (JSONException e1) {
                // A body that is neither a list nor an object is only printed.
                e1.printStackTrace();
            }
        }
    }
}
