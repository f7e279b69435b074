/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.tencent.qq.QQ:
 * the QQ platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
