/*
 * Opens a course article. The tapped row picks a course from the activity's courses list, and a
 * Bundle with a page title and an address starts GroupWebActivity.
 */
package com.garberen.activity.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

/**
 * A course row opens its article in the web page, as on the strategy tab.
 */
class StrategyCourseItemClickListener implements OnItemClickListener {
    final DiscoverStrategyCourseListActivity activity;

    StrategyCourseItemClickListener(DiscoverStrategyCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        DiscoverStrategyCourseBean.ReturnDataBean course = activity.courses.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE1", "文章详情");
        // BUNDLE1 carries the title and BUNDLE2 the address, which is the course id appended to
        // ApiUrls.showIdUrl. For example, id 42 gives showIdUrl followed by 42.
        bundle.putString("BUNDLE2", ApiUrls.showIdUrl + course.getId());
        ActivityNavigator.startActivity(activity.getActivity2(), GroupWebActivity.class, bundle);
    }
}
