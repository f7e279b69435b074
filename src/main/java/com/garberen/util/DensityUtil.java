/*
 * Converts dp and sp to pixels using the given context's density, rounding to the nearest pixel.
 * Screen size comes from a static copy of the system display metrics, and the device's model and
 * brand come from Build.
 */
package com.garberen.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算.
 */
public class DensityUtil {

    /**
     * Read once when the class loads, so the reported screen size stays fixed until init() is
     * called.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    /**
     * Reads the screen size again, e.g. after a rotation.
     */
    public static void init() {
        metrics = Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so results differ from dip2px when that
        // scale is not 1.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
