/*
 * Service that, when created, binds to BaseBleService, schedules a one-off weight sync a second
 * later and starts a thread that counts connected seconds. The binder arrives through
 * HeartRateConnection, which stores it in commander, and commander is null until then. onDestroy
 * resets the commander if it was bound, unbinds and interrupts the counter thread.
 */
package com.garberen.train.bluetooth;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;

import com.garberen.base.BaseApplication;
import com.garberen.util.ApiUrls;

public class HeartRateService extends BaseBleService {
	ProtocolConstants config;
	private Handler handler = new Handler();
	private Thread stepCounterThread;
	BaseBleService.BleBinder commander;

	private ServiceConnection serviceConnection = new HeartRateConnection(this);

	@Override
	public boolean checkHeartRateFrame(byte[] value) {
		return super.checkHeartRateFrame(value);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		bindService(new Intent(this, BaseBleService.class), serviceConnection, BIND_AUTO_CREATE);
		Log.i("dev", "打开了服务");
		// Runs once on this service's handler. If the binding has not completed by then, commander
		// is still null and the task sends nothing.
		handler.postDelayed(new WeightSyncTask(this), 1 * 1000);
		stepCounterThread = new Thread(new StepCounterTask());
		stepCounterThread.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the commander only if the connection had completed, because commander is set only in
		// onServiceConnected.
		if (commander != null) {
			commander.clearAndReset();
		}
		unbindService(serviceConnection);
		if (stepCounterThread != null) {
			stepCounterThread.interrupt();
		}

	}

	/** 连接状态下每秒累加一次计数 */
	private class StepCounterTask implements Runnable {

		@Override
		public void run() {
			// Loops until interrupted. The InterruptedException from sleep, raised after onDestroy
			// calls interrupt, is the only way out; other exceptions are printed and the loop
			// continues.
			while (true) {
				try {
					Thread.sleep(1000);

					// Counts one per second while connected, and only when both flags are set.
					if (connectionState == STATE_READY && BaseApplication.logEnabled && ApiUrls.heartRateScreenAllowed)
						ApiUrls.heartRateWaitSeconds++;
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
