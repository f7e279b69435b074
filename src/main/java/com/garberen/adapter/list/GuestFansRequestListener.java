package com.garberen.adapter.list;

import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.GuestFansBean;
import com.garberen.util.DialogHelper;

/**
 * Cancel attention listener for fans whose state is none of 0, 1 and 2.
 */

class GuestFansRequestListener implements View.OnClickListener{
    final GuestFansAdapter adapter;
    final GuestFansBean.ResultBean bean;

    GuestFansRequestListener(GuestFansAdapter adapter,GuestFansBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }

    @Override
    public void onClick(View v) {
        // Same action as the state 1 cancel listener: ignored unless isSignedIn() is true, otherwise
        // the message dialog for this fan's uid.
        if(BaseApplication.getInstance().isSignedIn()){
            DialogHelper.showMessageDialog(this.adapter.context,this.adapter.handler, this.bean.getUid());
        }
    }
}
