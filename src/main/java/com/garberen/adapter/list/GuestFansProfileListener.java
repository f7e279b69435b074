/*
 * Opens PersonalHomePageActivity for the fan that was clicked, passing the fan's uid under the
 * "homepage_uid" extra.
 */
package com.garberen.adapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.GuestFansBean;

/**
 * Listener for jumping to personnel information page.
 */

class GuestFansProfileListener implements View.OnClickListener{
    final GuestFansAdapter adapter;
    final GuestFansBean.ResultBean bean;

    GuestFansProfileListener(GuestFansAdapter adapter,GuestFansBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PersonalHomePageActivity.class);
        Bundle extras=new Bundle();
        extras.putString("homepage_uid",this.bean.getUid());
        intent.putExtras(extras);
        // No new-task flag is set, so adapter.context should be an Activity context.
        this.adapter.context.startActivity(intent);
    }
}
