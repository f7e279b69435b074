/*
 * Stand-in for MobTools com.mob.tools.utils.ResHelper: getCachePath gives the app's cache
 * directory (or its category subfolder), created if missing, as a path ending in "/".
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {
    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null && !category.isEmpty()) {
            dir = new File(dir, category);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
