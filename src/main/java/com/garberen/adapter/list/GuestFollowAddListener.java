package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFollowBean;
import com.garberen.util.DialogHelper;

/**
 * Add attention Listener
 */

class GuestFollowAddListener implements View.OnClickListener {
    final GuestFollowAdapter adapter;
    final GuestFollowBean.ResultBean bean;

    GuestFollowAddListener(GuestFollowAdapter adapter, GuestFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored unless isSignedIn() is true; otherwise the tip dialog gets the adapter's
        // handler and the followed user's fid.
        if (BaseApplication.getInstance().isSignedIn()) {
            DialogHelper.showTipDialog(this.adapter.context, this.adapter.handler, this.bean.getFid());
        }
    }
}
