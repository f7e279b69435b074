package com.garberen.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 崩溃后重启: the error screen restarts the app, into the screen its launching intent names or
 * else from the launcher screen.
 */
public class AppInitializer {

    // The error screen's intent names the screen to restart into under this extra (a Class)
    private static final String EXTRA_RESTART_CLASS = "EXTRA_RESTART_ACTIVITY_CLASS";

    public static Class<?> getRestartClass(Intent intent) {
        if (intent == null) {
            return null;
        }
        Serializable cls = intent.getSerializableExtra(EXTRA_RESTART_CLASS);
        return cls instanceof Class ? (Class<?>) cls : null;
    }

    /**
     * Starts intent in a fresh task and ends this process, so the app comes up anew.
     */
    public static void startRestartActivity(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void restartApp(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            startRestartActivity(activity, launch);
        } else {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Makes the error screen the handler of uncaught exceptions (once per process).
     */
    public static void install(android.content.Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            previous = ((CrashHandler) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, previous));
    }
}
