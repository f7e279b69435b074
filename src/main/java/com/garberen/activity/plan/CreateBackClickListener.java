/*
 * Finishes the create activity it was given when the attached view is clicked, which closes that
 * screen.
 */
package com.garberen.activity.plan;

import android.view.View;

class CreateBackClickListener implements View.OnClickListener {
    final MyPlanCreateActivity outerActivity;

    CreateBackClickListener(MyPlanCreateActivity myPlanCreateActivity) {
        outerActivity = myPlanCreateActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
