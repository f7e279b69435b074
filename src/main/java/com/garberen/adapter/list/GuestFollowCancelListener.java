package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFollowBean;
import com.garberen.util.DialogHelper;

/**
 * Cancel attention Listener
 */

class GuestFollowCancelListener implements View.OnClickListener{
    final GuestFollowAdapter adapter;
    final GuestFollowBean.ResultBean bean;

    GuestFollowCancelListener(GuestFollowAdapter adapter,GuestFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Ignored unless isSignedIn() is true; otherwise shows the message dialog, not the tip dialog
        // used for adding, for this fid.
        if (BaseApplication.getInstance().isSignedIn()) {
            DialogHelper.showMessageDialog(this.adapter.context, this.adapter.handler, this.bean.getFid());
        }
    }
}
