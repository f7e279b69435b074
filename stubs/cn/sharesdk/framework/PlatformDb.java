/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.framework.PlatformDb: the signed-in account of one
 * platform (user id, name, icon, token and extra keys such as "unionid"), filled by
 * Platform.showUser and emptied by Platform.removeAccount.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final String platformName;
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public synchronized String get(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    synchronized void clear() {
        values.clear();
    }

    synchronized HashMap<String, Object> copy() {
        return new HashMap<String, Object>(values);
    }
}
