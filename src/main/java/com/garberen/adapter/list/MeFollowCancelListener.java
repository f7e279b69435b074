package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.MeFollowBean;
import com.garberen.util.DialogHelper;

/**
 * Cancel Attention Listener
 */

class MeFollowCancelListener implements View.OnClickListener{
    final MeFollowAdapter adapter;
    final MeFollowBean.ResultBean bean;

    MeFollowCancelListener(MeFollowAdapter adapter, MeFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Ignored unless isSignedIn() is true; otherwise shows the message dialog with the adapter's
        // handler and this followed user's fid.
        if (BaseApplication.getInstance().isSignedIn()) {
            DialogHelper.showMessageDialog(this.adapter.context, this.adapter.handler, this.bean.getFid());
        }
    }
}
