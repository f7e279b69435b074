/*
 * Turns background-loaded course data into updates on the discover course fragment, choosing the
 * action from msg.what. A banner message stores the course list and builds one banner URL per
 * course, and an error message shows a toast and refreshes both adapters. Both of these then fall
 * through to the final call that loads the banner images. Gift and class messages only swap one
 * list and refresh its adapter, and any other what is ignored.
 */
package com.garberen.fragments.discover;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.bean.DiscoverCourseBean;
import com.garberen.discover.DiscoverCourseLoader;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

class CourseMessageHandler extends Handler {
    final DiscoverCourseFragment fragment;

    CourseMessageHandler(DiscoverCourseFragment discoverCourseFragment) {
        fragment = discoverCourseFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a List of DiscoverCourseBean, because the cast is unchecked. For
        // example, images "a.jpg" and "b.jpg" become loadBannerUrl + "a.jpg" and loadBannerUrl +
        // "b.jpg", in course order.
        if (msg.what == DiscoverCourseLoader.TYPE_BANNER) {
            List<DiscoverCourseBean> list = (List<DiscoverCourseBean>) msg.obj;
            fragment.allCourses = list;
            fragment.bannerImages = new ArrayList<>();
            for (int i = 0; i < fragment.allCourses.size(); i++) {
                fragment.bannerImages.add(ApiUrls.loadBannerUrl + fragment.allCourses.get(i).getImage());
            }
        } else if (msg.what == DiscoverCourseLoader.TYPE_GIFT) {
            fragment.featuredCourses = (List<DiscoverCourseBean>) msg.obj;
            fragment.courseAdapter.notifyDataSetChanged();
            return;
        } else if (msg.what == DiscoverCourseLoader.TYPE_CLASS) {
            fragment.recommendedCourses = (List<DiscoverCourseBean>) msg.obj;
            fragment.categoryAdapter.notifyDataSetChanged();
            return;
        } else if (msg.what == HttpHelper.errorWhat) {
            Toast.makeText(fragment.getActivity(), R.string.loading_waiting, Toast.LENGTH_LONG).show();
            fragment.courseAdapter.notifyDataSetChanged();
            fragment.categoryAdapter.notifyDataSetChanged();
        } else {
            return;
        }
        // Only the banner and error branches reach this line.
        fragment.bannerView.setImageResources(fragment.bannerImages, fragment.bannerListener);
    }
}
