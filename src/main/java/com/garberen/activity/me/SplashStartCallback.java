/*
 * Handles the splash screen's first permission request. If it is granted, it asks for the
 * phone-state permission next, with SplashDelayCallback. If it is denied, it tells the analytics
 * agent the process is ending and finishes every activity to exit.
 */
package com.garberen.activity.me;

import com.garberen.base.BaseActivity;
import com.garberen.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

class SplashStartCallback implements BaseActivity.PermissionCallback {
    final SplashActivity activity;

    SplashStartCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onGranted() {
        this.activity.checkPhoneStatePermission(new SplashDelayCallback(this));
    }

    @Override
    public void onDenied() {
        MobclickAgent.onKillProcess(this.activity.getActivity2());
        ActivityStack.finishAllAndExit();
    }
}
