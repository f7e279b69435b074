/*
 * Opens PersonalHomePageActivity for the fan that was clicked, putting the fan's uid under the
 * "homepage_uid" extra.
 */
package com.garberen.adapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.MeFansBean;

/**
 * Jump to personnel information page Listener
 */

class MeFansProfileListener implements View.OnClickListener{
    final MeFansAdapter adapter;
    final MeFansBean.ResultBean bean;

    MeFansProfileListener(MeFansAdapter adapter,MeFansBean.ResultBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PersonalHomePageActivity.class);
        Bundle extras=new Bundle();
        extras.putString("homepage_uid",this.bean.getUid());
        intent.putExtras(extras);
        // Without a new-task flag, adapter.context needs to be an Activity context.
        this.adapter.context.startActivity(intent);
    }
}
