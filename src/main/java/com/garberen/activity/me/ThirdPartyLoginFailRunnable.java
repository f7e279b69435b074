/*
 * Dismisses the loading indicator on the owning listener's activity, then shows a toast of the
 * platform name, the caught_error string and a fixed login-failed suffix.
 */
package com.garberen.activity.me;

import cn.sharesdk.framework.Platform;
import com.garberen.R;

/**
 * 第三方登录失败
 */
class ThirdPartyLoginFailRunnable implements Runnable {
    final LoginPlatformListener owner;
    final Platform platform;

    ThirdPartyLoginFailRunnable(LoginPlatformListener owner, Platform platform) {
        this.owner = owner;
        this.platform = platform;
    }

    @Override
    public void run() {
        owner.activity.dismissLoading();
        String name = platform.getName();
        String title = name + owner.activity.getString(R.string.caught_error);
        owner.activity.showToast(title + "，登录失败");
    }
}
