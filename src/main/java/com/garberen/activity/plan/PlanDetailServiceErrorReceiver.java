/*
 * Reacts to a SERVICE_ERROR broadcast with a toast saying the treadmill connection was lost, then
 * resets the binder if one has been obtained.
 */
package com.garberen.activity.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PlanDetailServiceErrorReceiver extends BroadcastReceiver {

	final MyPlanDetailActivity activity;

	PlanDetailServiceErrorReceiver(MyPlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("SERVICE_ERROR")) {
			Toast.makeText(activity.getActivity(), "跑步机连接已断开，请重新连接", Toast.LENGTH_SHORT).show();
			// The binder stays null until the service connection has delivered it.
			if (activity.bleBinder != null)
				activity.bleBinder.clearAndReset();
		}
	}
}
