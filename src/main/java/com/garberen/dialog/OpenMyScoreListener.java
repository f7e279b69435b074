package com.garberen.dialog;

import android.view.View;

import com.garberen.activity.score.MyScoreActivity;
import com.garberen.util.ActivityNavigator;

/**
 * Opens the score screen from the dialog's context, then closes the dialog.
 */
class OpenMyScoreListener implements View.OnClickListener {
    final SignInScoreDialog owner;

    OpenMyScoreListener(SignInScoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.launchActivity(this.owner.context, MyScoreActivity.class);
        this.owner.dismiss();
    }
}
