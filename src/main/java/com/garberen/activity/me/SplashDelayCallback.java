/*
 * Once the phone-state permission is granted, posts an AdvertNavigateTask to the splash activity's
 * handler, to run after 2000 ms.
 */
package com.garberen.activity.me;

import com.garberen.base.BaseActivity;

class SplashDelayCallback implements BaseActivity.PhoneStateCallback {
    final SplashStartCallback owner;

    SplashDelayCallback(SplashStartCallback splashStartCallback) {
        this.owner = splashStartCallback;
    }

    @Override
    public void onGranted() {
        this.owner.activity.handler.postDelayed(new AdvertNavigateTask(this), 2000L);
    }
}
