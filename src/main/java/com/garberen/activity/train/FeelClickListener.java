package com.garberen.activity.train;

import android.view.View;

/**
 * The title bar's back button leaves the rating screen without rating.
 */
class FeelClickListener implements View.OnClickListener {
    final FeelActivity activity;

    FeelClickListener(FeelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
