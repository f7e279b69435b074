/*
 * Receives HeartRateService's binding to BaseBleService. On connect it stores the binder as the
 * service's commander and registers a start listener; on disconnect it changes nothing.
 */
package com.garberen.train.bluetooth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** 心率服务的连接回调 */
class HeartRateConnection implements ServiceConnection {
	final HeartRateService service;

	HeartRateConnection(HeartRateService heartRateService) {
		this.service = heartRateService;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of any other type throws ClassCastException here.
		this.service.commander = (BaseBleService.BleBinder) service;
		this.service.commander.setControlListener(new HeartRateStartListener(this));

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
