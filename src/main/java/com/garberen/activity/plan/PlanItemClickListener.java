/*
 * On a click of the adapter's second item type, reads the clicked item's payload as a plan sync
 * bean. It opens the plan detail screen with that plan's pid, name and state, plus a current flag.
 */
package com.garberen.activity.plan;

import android.os.Bundle;
import android.view.View;

import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.util.ActivityNavigator;

class PlanItemClickListener implements MultiTypeAdapter.OnSecondItemClickListener {
    final MyPlanActivity outerActivity;

    PlanItemClickListener(MyPlanActivity myPlanActivity) {
        outerActivity = myPlanActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes every item at a second-type position wraps a plan sync bean; any other
        // payload type throws here.
        PlanSynchronizationPidsBean plan = (PlanSynchronizationPidsBean) outerActivity.items.get(position).getT();
        String state = plan.getState();
        Bundle bundle = new Bundle();
        bundle.putString("myplan_pid", plan.getPid());
        bundle.putString("myplan_name", plan.getName());
        bundle.putString("myplan_state", plan.getState());
        // True only when the state is exactly "1". Calling equals on the literal means a null
        // state gives false instead of throwing.
        bundle.putBoolean("myplan_isCurrent", "1".equals(state));
        ActivityNavigator.startActivityWithBundle(outerActivity.getActivity(), MyPlanDetailActivity.class, bundle);

    }
}
