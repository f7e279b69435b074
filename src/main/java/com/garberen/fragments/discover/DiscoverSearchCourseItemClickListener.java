/*
 * Opens a tapped course result as a web page: its id is appended to ApiUrls.showIdUrl, and
 * GroupWebActivity gets a fixed title as "BUNDLE1" and that URL as "BUNDLE2".
 */
package com.garberen.fragments.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

class DiscoverSearchCourseItemClickListener implements OnItemClickListener {
    final DiscoverSearchCourseFragment fragment;

    DiscoverSearchCourseItemClickListener(DiscoverSearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes courseList directly, so it must match the adapter's items.
        DiscoverStrategyCourseBean.ReturnDataBean bean = fragment.courseList.get(position);
        String url = ApiUrls.showIdUrl+bean.getId();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE1", "文章详情");
        bundle.putString("BUNDLE2", url);
        ActivityNavigator.open(fragment.getActivity(), GroupWebActivity.class, bundle);
    }
}
