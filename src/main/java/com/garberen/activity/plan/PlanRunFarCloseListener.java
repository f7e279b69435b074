/*
 * Closes the run-far screen when the attached view is clicked, by finishing the activity.
 */
package com.garberen.activity.plan;

import android.view.View;

class PlanRunFarCloseListener implements View.OnClickListener {

	final MyPlanRunFarActivity activity;

	PlanRunFarCloseListener(MyPlanRunFarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
