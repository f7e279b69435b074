/*
 * Opens the course detail screen for the item at the tapped position in recommendedCourses. It
 * passes the item's id, what = 2 and the course's own name as the title. Unlike the featured
 * listener, it applies no pid filter.
 */
package com.garberen.fragments.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberen.activity.discover.DiscoverCourseDetailActivity;

class SelectedCourseClickListener implements AdapterView.OnItemClickListener {
    final DiscoverCourseFragment fragment;

    SelectedCourseClickListener(DiscoverCourseFragment discoverCourseFragment) {
        fragment = discoverCourseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check guards only an empty list. The position is still assumed to index
        // recommendedCourses.
        if (fragment.recommendedCourses.size() > 0) {
            Intent intent = new Intent(fragment.getActivity(), DiscoverCourseDetailActivity.class);
            intent.putExtra("id", fragment.recommendedCourses.get(position).getId());
            intent.putExtra("what", 2);
            //更改标题
            intent.putExtra("title", fragment.recommendedCourses.get(position).getName());
            fragment.startActivity(intent);
        }
    }
}
