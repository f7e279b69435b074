package com.garberen.adapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.GuestFollowBean;

/**
 * Jump to personnel's information page Listener
 */

class GuestFollowProfileListener implements View.OnClickListener{
    final GuestFollowAdapter adapter;
    final GuestFollowBean.ResultBean bean;

    /**
     * Holds the row's bean captured when the row was bound, so a click always acts on the user
     * shown at that moment.
     */
    GuestFollowProfileListener(GuestFollowAdapter adapter,GuestFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PersonalHomePageActivity.class);
        Bundle extras=new Bundle();
        // Follow entries identify the user by fid, not uid, so the fid is what the home page
        // receives.
        extras.putString("homepage_uid",this.bean.getFid());
        intent.putExtras(extras);
        this.adapter.context.startActivity(intent);
    }
}
