/*
 * On a start signal, opens the heart-rate training screen in a new task. It does so only while
 * ApiUrls.heartRateScreenAllowed is true and BaseApplication's flagY is false. The allowed flag is
 * cleared before launching.
 */
package com.garberen.train.bluetooth;

import android.content.Intent;

import com.garberen.activity.train.TrainHeartRateActivity;
import com.garberen.base.BaseApplication;
import com.garberen.util.ApiUrls;

class HeartRateStartListener implements
		BaseBleService.ControlListener {
	final HeartRateConnection connector;

	HeartRateStartListener(HeartRateConnection connector) {
		this.connector = connector;
	}

	@Override
	public void onControl(boolean isStart) {
		// Clearing heartRateScreenAllowed first means the activity opens only once until the flag is set
		// again.
		if (isStart && ApiUrls.heartRateScreenAllowed && !BaseApplication.getInstance().flagY) {
			ApiUrls.heartRateScreenAllowed = false;
			Intent intent = new Intent(connector.service.getBaseContext(), TrainHeartRateActivity.class);
			// NEW_TASK is required because the activity is started from the application context
			// rather than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			connector.service.getApplication().startActivity(intent);
		}
	}
}
