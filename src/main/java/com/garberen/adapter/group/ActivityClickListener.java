/*
 * Opens an activity's detail screen when its banner is tapped, and is wired only to banner rows in
 * GroupActivityAdapter. It branches on the bean's web flag: "0" opens the native running screen
 * with the whole bean serialized, and any other value, including null, opens the web screen with
 * only the index URL. Both branches use the key "BUNDLE2" and start the screen from the adapter's
 * context.
 */
package com.garberen.adapter.group;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupRunningActivity;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.util.ActivityNavigator;

class ActivityClickListener implements View.OnClickListener {

    final GroupActivityAdapter adapter;
    final GroupActivityBean bean;

    ActivityClickListener(GroupActivityAdapter adapter, GroupActivityBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        /*跳转到详情页*/
        String iswebactivity = bean.getIswebactivity();
        if ("0".equals(iswebactivity)) {/*不是网页活动，跳转到原生页面*/
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE2", bean);
            ActivityNavigator.startActivity(adapter.context, GroupRunningActivity.class, bundle);
        } else {/*网页活动，跳转到H5页面*/
            String indexurl = bean.getIndexurl();/*跳转地址*/
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE2", indexurl);
            ActivityNavigator.startActivity(adapter.context, GroupWebActivity.class, bundle);
        }
    }
}
