/*
 * Finishes the earning activity when its back area is clicked.
 */
package com.garberen.activity.score;

import android.view.View;

class ScoreEarnCloseListener implements View.OnClickListener{

    final ScoreEarnActivity activity;

    ScoreEarnCloseListener(ScoreEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
