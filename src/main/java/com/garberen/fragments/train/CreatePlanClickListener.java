/*
 * Click handler that opens the plan-creation screen, using the training-type fragment's current
 * activity as the launching context.
 */
package com.garberen.fragments.train;

import android.view.View;

import com.garberen.activity.plan.MyPlanCreateActivity;
import com.garberen.util.ActivityNavigator;

class CreatePlanClickListener implements View.OnClickListener {
    /**
     * Kept so that the host activity is looked up when the click happens, not when the listener is
     * built.
     */
    final TrainTypeFragment trainTypeFragment;

    CreatePlanClickListener(TrainTypeFragment fragment) {
        this.trainTypeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(trainTypeFragment.getActivity(), MyPlanCreateActivity.class);
    }
}
