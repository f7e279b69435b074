/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.framework.ShareSDK: looks platforms up by name and
 * keeps the last share (platform name and its ShareParams) where a test can read it.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static String lastSharedPlatform;
    private static Platform.ShareParams lastShared;

    /** A new platform object for the name; null for a null or empty name. */
    public static Platform getPlatform(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return new Platform(name);
    }

    public static synchronized String getLastSharedPlatform() {
        return lastSharedPlatform;
    }

    public static synchronized Platform.ShareParams getLastShared() {
        return lastShared;
    }

    static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        lastSharedPlatform = platformName;
        lastShared = params;
    }
}
