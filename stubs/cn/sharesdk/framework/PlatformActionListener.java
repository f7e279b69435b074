/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.framework.PlatformActionListener: the result of a
 * platform action (share, user info).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
