/*
 * Back button handler that simply closes the feedback screen.
 */
package com.garberen.activity.me;

import android.view.View;

class FeedBackBackListener implements View.OnClickListener {
    FeedBackBackListener(FeedBackActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final FeedBackActivity activity;
}
