/*
 * Opens the course detail screen for an item in featuredCourses, passing the item's id, what = 1
 * and a fixed collection title. Items whose pid is 0 do nothing when tapped, as does any tap while
 * the list is empty.
 */
package com.garberen.fragments.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberen.activity.discover.DiscoverCourseDetailActivity;

class RecommendCourseClickListener implements AdapterView.OnItemClickListener {
    final DiscoverCourseFragment fragment;

    RecommendCourseClickListener(DiscoverCourseFragment discoverCourseFragment) {
        fragment = discoverCourseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check only covers an empty list. The position is still assumed to index
        // featuredCourses.
        if (fragment.featuredCourses.size()>0){
            // A pid of 0 marks an item that does not open a detail screen.
            if (fragment.featuredCourses.get(position).getPid() != 0) {
                Intent intent = new Intent(fragment.getActivity(), DiscoverCourseDetailActivity.class);
                intent.putExtra("id", fragment.featuredCourses.get(position).getId());
                intent.putExtra("what", 1);
                //更改标题
                intent.putExtra("title", "精选合集");
                fragment.startActivity(intent);
            }
        }

    }
}
