/*
 * Opens the native running screen for any tapped normal activity row, serializing the whole bean
 * under "BUNDLE2"; unlike the banner listener, it never checks the web flag.
 */
package com.garberen.adapter.group;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupRunningActivity;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.util.ActivityNavigator;

class ActivityRunningClickListener implements View.OnClickListener {

    final GroupActivityAdapter adapter;
    final GroupActivityBean bean;

    ActivityRunningClickListener(GroupActivityAdapter adapter, GroupActivityBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        /*跳转到详情页*/
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE2", bean);
        ActivityNavigator.startActivity(adapter.context, GroupRunningActivity.class, bundle);
    }
}
