/*
 * Dialog button handler, owned by an ErrorPanel, that restarts the app from the error activity.
 */
package com.garberen.activity.me;

import android.content.DialogInterface;
import android.content.Intent;

import com.garberen.util.AppInitializer;

class ErrorRestartInnerListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The restart target is read from the error activity's intent. When a class comes
                // back, that activity is started; otherwise the whole app is restarted.
                Class<?> cls = AppInitializer.getRestartClass(owner.activity.getIntent());
                if (cls != null) {
                    Intent intent = new Intent(owner.activity, cls);
                    AppInitializer.startRestartActivity(owner.activity, intent);
                } else {
                    AppInitializer.restartApp(owner.activity);
                }
            }

            ErrorRestartInnerListener(ErrorActivity.ErrorPanel errorPanel) {
                owner = errorPanel;
            }

        final ErrorActivity.ErrorPanel owner;
    }
