/*
 * Finishes the plan list activity when the attached back view is clicked.
 */
package com.garberen.activity.plan;

import android.view.View;

class MyPlanBackClickListener implements View.OnClickListener {
    final MyPlanActivity outerActivity;

    MyPlanBackClickListener(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
