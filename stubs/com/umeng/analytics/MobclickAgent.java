/*
 * Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent: page and session statistics go
 * to an outside service, so every call here only accepts its arguments and does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onKillProcess(Context context) {
    }
}
