/*
 * Keeps the BLE service binder on the detail activity once the bound service connects, so the
 * activity can use it later.
 */
package com.garberen.activity.plan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class PlanDetailServiceConnection implements ServiceConnection {

	final MyPlanDetailActivity activity;

	PlanDetailServiceConnection(MyPlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// The cast expects the bound service to return a BaseBleService.BleBinder; any other
		// binder type throws ClassCastException.
		activity.bleBinder = (BaseBleService.BleBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
