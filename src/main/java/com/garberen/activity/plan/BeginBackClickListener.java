/*
 * Closes the begin activity it was given whenever the view this listener is attached to is
 * clicked.
 */
package com.garberen.activity.plan;

import android.view.View;

class BeginBackClickListener implements View.OnClickListener {
    final MyPlanBeginActivity outerActivity;

    BeginBackClickListener(MyPlanBeginActivity myPlanBeginActivity) {
        outerActivity = myPlanBeginActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
