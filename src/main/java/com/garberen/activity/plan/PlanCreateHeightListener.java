/*
 * Reuses the three-value wheel callback for height: only the first value is kept, stored as the
 * activity's height and shown with a cm suffix.
 */
package com.garberen.activity.plan;

import com.garberen.widght.wheel.views.OnBirthListener;

class PlanCreateHeightListener implements OnBirthListener {

	final MyPlanCreateActivity activity;

	PlanCreateHeightListener(MyPlanCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.height = year;
		activity.heightText.setText(activity.height + "cm");
	}
}
