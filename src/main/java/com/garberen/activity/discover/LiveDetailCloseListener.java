/*
 * Closes the live detail screen when its back view is tapped, by finishing the activity it was
 * given.
 */
package com.garberen.activity.discover;

import android.view.View;

class LiveDetailCloseListener implements View.OnClickListener {
    final DiscoverLiveDetailActivity activity;

    LiveDetailCloseListener(DiscoverLiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
