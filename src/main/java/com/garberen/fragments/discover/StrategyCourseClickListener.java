/*
 * Handles a tap on a strategy course row by opening an article page in GroupWebActivity. It looks
 * up the row in the fragment's items by adapter position and builds the URL from ApiUrls.showIdUrl
 * plus the course id. The title goes in BUNDLE1 and the URL in BUNDLE2.
 */
package com.garberen.fragments.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupWebActivity;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

class StrategyCourseClickListener implements MultiTypeAdapter.OnThirdItemClickListener{
    final DiscoverStrategyFragment fragment;

    StrategyCourseClickListener(DiscoverStrategyFragment discoverStrategyFragment) {
        fragment = discoverStrategyFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The cast is unchecked, so the row at this position must hold a CourseBean, which is true
        // only if items matches the adapter's rows.
        RecycleViewItemData<DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean> itemData = fragment.items.get(position);
        DiscoverStrategyBean.ReturnDataBean.TagBean.CourseBean courseBean = itemData.getT();
        // For example, a course id of 42 gives showIdUrl followed by "42".
        String mUrl = ApiUrls.showIdUrl + courseBean.getId();

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE1", "文章详情");
        bundle.putString("BUNDLE2", mUrl);
        ActivityNavigator.startActivity(fragment.activity, GroupWebActivity.class, bundle);
    }
}
