/*
 * Handles load-more for course search: the indicator is scheduled to close after 2000 ms and the
 * search resumes at the courseList size as a string, so 15 courses ask from "15".
 */
package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class DiscoverSearchCourseLoadmoreListener implements OnLoadmoreListener {
    final DiscoverSearchCourseFragment fragment;

    DiscoverSearchCourseLoadmoreListener(DiscoverSearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(2000);
        fragment.searchCourses(String.valueOf(fragment.courseList.size()));
    }
}
