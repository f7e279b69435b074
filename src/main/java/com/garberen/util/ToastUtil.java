/*
 * Short toasts: every method ends in the String overload of showToast, so all of them look and
 * last the same, and the other names only pass their arguments on.
 */
package com.garberen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // The resource id is turned into text with context.getString before it reaches the String
        // overload.
        showToast(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, resId);
    }
}
