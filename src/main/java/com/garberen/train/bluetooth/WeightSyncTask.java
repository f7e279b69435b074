/*
 * Runs once on HeartRateService's handler. It creates the service's config on first use, then
 * sends the user's weight through the commander when both a weight and a bound commander exist.
 */
package com.garberen.train.bluetooth;

import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.PersonBean;

/** 自动同步体重 */
class WeightSyncTask implements Runnable {
	final HeartRateService service;

	WeightSyncTask(HeartRateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.config == null) {
			service.config = new HeartRateCommands(this);
		}
		PersonBean person = FocusApi.getPerson();
		if (person.getWeight() != null && service.commander != null) {
			Log.i("dev", "体重数据:"+ person.getWeight());
			// Parses the weight text and truncates toward zero, so "72.6" gives 72. Non-numeric
			// text throws NumberFormatException, which run does not catch.
			int weight = (int) (float) Float.valueOf(person.getWeight());
			BraceletCommands.sendUserProfile(service.commander, service.config, weight);
		}
	}

}
