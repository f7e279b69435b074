/*
 * Shows the pinned toolbar once the scroll offset reaches headerHeight minus tabHeight and hides
 * it otherwise. While headerHeight is still 0 the toolbar stays hidden. For example, header 600
 * and tab 100 show it from distance 500.
 */
package com.garberen.activity;

import android.view.View;

import com.garberen.widght.MyScrollView;

class MedalsScrollListener implements MyScrollView.OnScrollListener {
    private final MedalsActivity activity;

    MedalsScrollListener(MedalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int distance) {
        if (activity.headerHeight != 0 && distance >= activity.headerHeight - activity.tabHeight) {
            activity.toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            activity.toolbarLayout.setVisibility(View.GONE);
        }
    }
}
