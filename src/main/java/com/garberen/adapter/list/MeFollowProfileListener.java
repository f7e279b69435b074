/*
 * Opens PersonalHomePageActivity for the followed user that was clicked, passing the bean's fid
 * under the "homepage_uid" extra.
 */
package com.garberen.adapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.MeFollowBean;

/**
 * Jump to personnel information page Listener
 */

class MeFollowProfileListener implements View.OnClickListener{
    final MeFollowAdapter adapter;
    final MeFollowBean.ResultBean bean;

    MeFollowProfileListener(MeFollowAdapter adapter,MeFollowBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PersonalHomePageActivity.class);
        Bundle extras=new Bundle();
        extras.putString("homepage_uid",this.bean.getFid());
        intent.putExtras(extras);
        // No new-task flag is added, so adapter.context should be an Activity context.
        this.adapter.context.startActivity(intent);
    }


}
