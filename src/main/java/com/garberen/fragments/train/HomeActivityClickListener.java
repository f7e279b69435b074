/*
 * Opens a tapped home activity entry in GroupWebActivity. The item is read by position from the
 * owning fragment's weekItems list, and its title and URL go into the bundle.
 */
package com.garberen.fragments.train;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.RunHomeInfoBean;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

class HomeActivityClickListener implements OnItemClickListener {
    final SportThisWeekFragment owner;

    HomeActivityClickListener(SportThisWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        RunHomeInfoBean.ReturnDataBean.HomeactivityBean item = owner.weekItems.get(position);
        String title = item.getTitle();
        String url = item.getUrl();
        String type = item.getType();
        // If any of the three fields is empty, the tap does nothing. Type is checked here but is
        // not passed to the activity.
        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE1", title);
            bundle.putString("BUNDLE2", url);
            ActivityNavigator.startWithBundle((Context) owner.getActivity(), GroupWebActivity.class, bundle);
        }
    }
}
