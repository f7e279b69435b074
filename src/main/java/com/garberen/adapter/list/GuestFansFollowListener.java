package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFansBean;
import com.garberen.util.DialogHelper;

/**
 * Listener for adding attention to a fan.
 */

class GuestFansFollowListener implements View.OnClickListener{
    final GuestFansAdapter adapter;
    final GuestFansBean.ResultBean bean;

    GuestFansFollowListener(GuestFansAdapter adapter,GuestFansBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored unless isSignedIn() is true; otherwise the tip dialog gets the adapter's
        // handler and this fan's uid.
        if (BaseApplication.getInstance().isSignedIn()) {
            DialogHelper.showTipDialog(this.adapter.context, this.adapter.handler, this.bean.getUid());
        }
    }
}
