/*
 * Dialog button handler that makes the same restart choice as ErrorRestartInnerListener but holds
 * the error activity itself rather than a panel.
 */
package com.garberen.activity.me;

import android.content.DialogInterface;
import android.content.Intent;

import com.garberen.util.AppInitializer;

class ErrorRestartListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Class<?> cls = AppInitializer.getRestartClass(activity.getIntent());
            // A null class from the intent means no target is available, so the app-restart path
            // is taken instead.
            if (cls != null) {
                Intent intent = new Intent(activity, cls);
                AppInitializer.startRestartActivity(activity, intent);
            } else {
                AppInitializer.restartApp(activity);
            }
        }

        ErrorRestartListener(ErrorActivity activity2) {
            activity = activity2;
        }

    final ErrorActivity activity;
}
