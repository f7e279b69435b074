/*
 * Handles a click on the adapter's third item type by opening the plan creation screen from the
 * plan activity. The clicked view and position are not used.
 */
package com.garberen.activity.plan;

import android.view.View;

import com.garberen.base.MultiTypeAdapter;
import com.garberen.util.ActivityNavigator;

class CreatePlanAddListener implements MultiTypeAdapter.OnThirdItemClickListener {
    final MyPlanActivity outerActivity;

    CreatePlanAddListener(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ActivityNavigator.startActivity(outerActivity.getActivity(), MyPlanCreateActivity.class);
    }
}
