/*
 * Feeds the course banner of DiscoverCourseFragment: each banner image is drawn from its URL, and
 * a tap opens DiscoverCourseDetailActivity for the course at the same position in the fragment's
 * allCourses list.
 */
package com.garberen.fragments.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.activity.discover.DiscoverCourseDetailActivity;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.ImageCycleView;

class DiscoverCourseBannerListener implements ImageCycleView.ImageCycleViewListener {
    final DiscoverCourseFragment fragment;

    DiscoverCourseBannerListener(DiscoverCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // Loads the URL into the banner's view through GlideImageLoader, with default_img_small as
        // the placeholder and the fragment's activity as context.
        GlideImageLoader.loadWithPlaceholderNoCache(
                fragment.getActivity(),
                url,
                R.drawable.default_img_small,
                imageView
        );
    }

    @Override
    public void onImageClick(int position, View imageView) {
        // Banner positions past the end of allCourses are ignored, so a tap before the list is
        // filled opens nothing.
        if (position < fragment.allCourses.size()) {
            Intent intent = new Intent(fragment.getActivity(), DiscoverCourseDetailActivity.class);
            intent.putExtra("id", fragment.allCourses.get(position).getJump());
            intent.putExtra("what", 0);
            intent.putExtra("title", "教程");
            intent.putExtra("content", fragment.allCourses.get(position).getContent());
            fragment.startActivity(intent);
        }
    }
}
