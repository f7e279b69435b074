/*
 * Continues a third-party sign-in after ShareSDK has authorised the user. It copies the platform
 * user's id, avatar and name onto the login activity reached through host, then sends the matching
 * backend request. Only loginType 8 does anything. QQ goes to FocusApi.getUnionid with
 * phoneLoginCallback. WeChat and Weibo go to FocusApi.thirdLogin with bindCallback. Any other
 * platform name sends nothing.
 */
package com.garberen.activity.me;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garberen.api.FocusApi;

class ThirdPartyLoginRunnable implements Runnable {
    final LoginPlatformListener host;
    final Platform platform;
    final int loginType;

    ThirdPartyLoginRunnable(LoginPlatformListener host, Platform platform, int loginType) {
        this.host = host;
        this.platform = platform;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        String text = platform.getName() + " get token: " + platform.getDb().getToken();
        Log.e("LoginActivity", "run: text=" + text);
        if (loginType == 8) {
            String platformNname = platform.getDb().getPlatformNname();
            if (platformNname.equals(QQ.NAME)) {
                // Each id is prefixed with its platform, for example QQ user id 123 becomes
                // "QQ:123", so ids from different platforms stay apart.
                host.activity.thirdPartyId = "QQ:" + platform.getDb().getUserId();
                host.activity.thirdPartyAvatar = platform.getDb().getUserIcon();
                host.activity.thirdPartyName = platform.getDb().getUserName();
                if (host.activity.thirdPartyId != null) {
                    // QQ sends the access token and "1" to getUnionid instead of logging in here,
                    // and thirdPartyToken is left unchanged on this path.
                    FocusApi.getUnionid(platform.getDb().getToken(), "1", host.activity.phoneLoginCallback);
                }
            } else if (platformNname.equals(Wechat.NAME)) {
                host.activity.thirdPartyId = "WX:" + platform.getDb().getUserId();
                // WeChat's token is the unionid read from the platform db, prefixed with "WX:".
                host.activity.thirdPartyToken = "WX:" + platform.getDb().get("unionid");
                host.activity.thirdPartyAvatar = platform.getDb().getUserIcon();
                host.activity.thirdPartyName = platform.getDb().getUserName();
                if (host.activity.thirdPartyId != null) {
                    FocusApi.thirdLogin(host.activity.thirdPartyId, host.activity.thirdPartyToken, host.activity.bindCallback);
                }
            } else if (platformNname.equals(SinaWeibo.NAME)) {
                host.activity.thirdPartyId = "WB:" + platform.getDb().getUserId();
                // Weibo passes an empty token to thirdLogin.
                host.activity.thirdPartyToken = "";
                host.activity.thirdPartyAvatar = platform.getDb().getUserIcon();
                host.activity.thirdPartyName = platform.getDb().getUserName();
                if (host.activity.thirdPartyId != null) {
                    FocusApi.thirdLogin(host.activity.thirdPartyId, host.activity.thirdPartyToken, host.activity.bindCallback);
                }
            }
        }
    }
}
