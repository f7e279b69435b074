/*
 * Dismisses the loading indicator on the owning listener's activity, then shows a toast of the
 * platform name followed by the authorization_canceled string. It reaches the activity only
 * through owner.activity.
 */
package com.garberen.activity.me;

import cn.sharesdk.framework.Platform;
import com.garberen.R;

/**
 * 第三方登录取消
 */
class ThirdPartyLoginCancelRunnable implements Runnable {
    final LoginPlatformListener owner;
    final Platform platform;

    ThirdPartyLoginCancelRunnable(LoginPlatformListener owner, Platform platform) {
        this.owner = owner;
        this.platform = platform;
    }

    @Override
    public void run() {
        owner.activity.dismissLoading();
        String name = platform.getName();
        String title = name + owner.activity.getString(R.string.authorization_canceled);
        owner.activity.showToast(title);
    }
}
