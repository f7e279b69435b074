/*
 * Forwards ShareSDK login outcomes from the login screen to runnables run on the activity's UI
 * thread through runOnUiThread. Each runnable gets this listener and the platform. Completion also
 * gets the action code, and the hashMap result is not passed on.
 */
package com.garberen.activity.me;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class LoginPlatformListener implements PlatformActionListener {
    final LoginActivity activity;

    LoginPlatformListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        this.activity.runOnUiThread(new ThirdPartyLoginCancelRunnable(this, platform));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        this.activity.runOnUiThread(new ThirdPartyLoginRunnable(this, platform, i));
    }

    @Override
    public void onError(Platform platform, int i, Throwable th) {
        this.activity.runOnUiThread(new ThirdPartyLoginFailRunnable(this, platform));
    }
}
