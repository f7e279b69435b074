package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFansBean;
import com.garberen.util.DialogHelper;

/**
 * Listener for cancelling attention to a fan.
 */

class GuestFansCancelListener implements View.OnClickListener{
    final GuestFansAdapter adapter;
    final GuestFansBean.ResultBean bean;

    GuestFansCancelListener(GuestFansAdapter adapter, GuestFansBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Ignored unless isSignedIn() is true; otherwise shows the message dialog, not the tip dialog
        // used for following, for this fan's uid.
        if (BaseApplication.getInstance().isSignedIn()) {
            DialogHelper.showMessageDialog(this.adapter.context, this.adapter.handler, this.bean.getUid());
        }
    }
}
