/*
 * Finishes the score activity when its back area is clicked.
 */
package com.garberen.activity.score;

import android.view.View;

class ScoreCloseListener implements View.OnClickListener{

    final MyScoreActivity activity;

    ScoreCloseListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
