/*
 * Runs after the splash delay to pick the next screen, then closes the screen reached through
 * task.owner.activity. If isRestartLogin is false it opens LoginActivity. Otherwise, on a new day
 * it stores today's month-day in AppPrefs and opens AdvertisingActivity with advertiseResult as
 * "BUNDLE1"; if it is not a new day, it marks the app signed in and opens the main screen.
 */
package com.garberen.activity.me;

import android.os.Bundle;

import com.garberen.activity.main.AdvertisingActivity;
import com.garberen.base.BaseApplication;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;

class AdvertNavigateTask implements Runnable {
	final SplashDelayCallback task;

	AdvertNavigateTask(SplashDelayCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (!task.owner.activity.isRestartLogin()){
			ActivityNavigator.startActivity(task.owner.activity.getActivity(),LoginActivity.class);

		} else {
			if (task.owner.activity.isNewDay()){
				String current = DateUtils.formatMonthDay(System.currentTimeMillis());
				AppPrefs.setMonthDay(task.owner.activity.getActivity() , current);

				// 广告信息
				Bundle b = new Bundle();
				b.putSerializable("BUNDLE1", task.owner.activity.advertiseResult);
				ActivityNavigator.startActivityWithBundle(task.owner.activity.getActivity(), AdvertisingActivity.class, b);
			}else {
				BaseApplication.getInstance().setSignedIn(true);
				ActivityNavigator.startMain(task.owner.activity.getActivity());
			}
		}
		// This runs after every branch, so the launching screen leaves the back stack whichever
		// screen was started.
		task.owner.activity.finish();
	}
}
