package com.garberen.util;

import android.content.Context;

/**
 * 手环绑定工具类: a bracelet counts as bound while AppPrefs holds its id.
 */
public class BraceletBindUtil {

    public static boolean isBound(Context context) {
        return StringUtils.isNotEmpty(AppPrefs.getBraceletId(context));
    }

    public static boolean isBraceletBound(Context context) {
        return isBound(context);
    }

    /**
     * A version byte as "major.minor": 16 gives "1.6", 21 gives "2.1".
     */
    public static String formatVersion(int version) {
        return (version / 10) + "." + (version % 10);
    }
}
