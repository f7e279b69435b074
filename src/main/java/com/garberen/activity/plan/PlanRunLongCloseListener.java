/*
 * Closes the run-long screen when the attached view is clicked, by finishing the activity.
 */
package com.garberen.activity.plan;

import android.view.View;

class PlanRunLongCloseListener implements View.OnClickListener {

	final MyPlanRunLongActivity activity;

	PlanRunLongCloseListener(MyPlanRunLongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
