/*
 * Handles the response to a request for a guest's fans list for GuestFansActivity, reading and
 * writing that activity's refreshLayout, fans list, adapter, emptyView and listView directly. Each
 * outcome first stops both the refresh and the load-more animations. A success appends the
 * returned page to fans and rebinds the adapter, while empty codes, errors and failures swap the
 * list for the empty view.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.GuestFansBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GuestFansCallback extends BaseCallback<GuestFansBean> {
    final GuestFansActivity activity;

    GuestFansCallback(GuestFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, GuestFansBean guestFansBean) {
        //完成刷新
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
        // A null bean changes nothing past stopping the animations, so the screen keeps what it
        // already showed.
        if (guestFansBean != null) {
            int code = guestFansBean.getCode();
            // Code 0 appends the page. Because && binds before ||, code 1100 always shows the
            // empty page, while 1101 shows it only when fans is still empty. Other codes change
            // nothing.
            if (code == 0) {
                //访客粉丝成功
                List<GuestFansBean.ResultBean> result = guestFansBean.getResult();
                if (result != null) {
                    // Appends rather than replaces, so rows from earlier pages stay in the list.
                    activity.fans.addAll(result);
                    activity.adapter.setItems(activity.fans);
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (code == 1100 || code == 1101 && activity.fans.size() <= 0) {
                //显示空页面
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        // Only onError prints the stack trace; onFailure goes straight to the shared error
        // display.
        e.printStackTrace();
        showLoadError();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        showLoadError();
    }

    private void showLoadError() {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadmore();
        // The empty view appears only when no earlier page loaded, so a failed load-more keeps the
        // rows already on screen.
        if (activity.fans.size() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.refreshLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
