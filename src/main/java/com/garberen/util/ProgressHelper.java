package com.garberen.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框: one app-wide "working" dialog, shown with a message and dismissed when done.
 */
public class ProgressHelper {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with the screen
                    e.printStackTrace();
                }
            }
            dialog = null;
        }
    }
}
