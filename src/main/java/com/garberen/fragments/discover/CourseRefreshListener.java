/*
 * Handles pull-to-refresh by ending the refresh animation and broadcasting a REFRESH_LOAD_MEASURE
 * intent through the fragment's activity. Reloading the data is left to whatever receiver listens
 * for that action.
 */
package com.garberen.fragments.discover;

import android.content.Intent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CourseRefreshListener implements OnRefreshListener {
   final DiscoverCourseFragment fragment;

   CourseRefreshListener(DiscoverCourseFragment discoverCourseFragment) {
      fragment = discoverCourseFragment;
   }
   @Override
   public void onRefresh(RefreshLayout refreshlayout) {
      // The argument is a delay in milliseconds, so the header closes two seconds later, whether
      // or not new data has arrived.
      refreshlayout.finishRefresh(2000);
      Intent intent = new Intent();
      intent.setAction("REFRESH_LOAD_MEASURE");
      fragment.getActivity().sendBroadcast(intent);
   }
}
