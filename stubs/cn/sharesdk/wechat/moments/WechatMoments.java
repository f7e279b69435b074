/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.wechat.moments.WechatMoments:
 * the WeChat Moments platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
