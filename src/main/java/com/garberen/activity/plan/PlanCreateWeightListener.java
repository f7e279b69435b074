/*
 * Joins the picker's two values into a decimal weight string, so "62" and "5" give "62.5", which
 * is stored on the activity and shown with a kg suffix.
 */
package com.garberen.activity.plan;

import com.garberen.dialog2.TimePickerDialog2;

class PlanCreateWeightListener implements TimePickerDialog2.ConfirmListener {

	final MyPlanCreateActivity activity;

	PlanCreateWeightListener(MyPlanCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String wholeKg, String tenthKg) {
		activity.weight = wholeKg + "." + tenthKg;
		activity.weightText.setText(activity.weight + "kg");
	}
}
