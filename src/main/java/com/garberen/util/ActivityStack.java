/*
 * Keeps a static list of activities that callers add and remove, so finishAll can call finish() on
 * each registered activity and finishAllAndExit can then also kill the app's own process.
 */
package com.garberen.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static void finishAllAndExit() {
        for (Activity activity : activities) {
            activity.finish();
        }

        // finish() only asks each activity to close; killing this process's own pid then ends the
        // app at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
