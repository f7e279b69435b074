package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFollowBean;
import com.garberen.util.DialogHelper;

/**
 * Cancel attention Listener for states other than 0, 1 and 2
 */

class GuestFollowRequestListener implements View.OnClickListener{
    final GuestFollowAdapter adapter;
    final GuestFollowBean.ResultBean bean;

    GuestFollowRequestListener(GuestFollowAdapter adapter,GuestFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        // Same action as the state 1 cancel listener: ignored unless isSignedIn() is true, otherwise
        // the message dialog for this fid.
        if(BaseApplication.getInstance().isSignedIn()){
            DialogHelper.showMessageDialog(this.adapter.context,this.adapter.handler, this.bean.getFid());
        }
    }
}
