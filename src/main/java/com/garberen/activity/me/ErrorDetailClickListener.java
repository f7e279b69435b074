/*
 * Opens a cancelable dialog showing the error activity's message. Its back button only dismisses
 * the dialog, and its copy button is handled by CopyErrorListener, which receives this listener to
 * reach the activity.
 */
package com.garberen.activity.me;

import android.app.AlertDialog;
import android.view.View;

class ErrorDetailClickListener implements View.OnClickListener {
        ErrorDetailClickListener(ErrorActivity activity2) {
            activity = activity2;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(activity).setTitle("错误详情")
                    .setCancelable(true)
                    .setMessage(activity.errorMessage)
                    .setPositiveButton("返回", null)
                    .setNeutralButton("复制", new CopyErrorListener(this)).show();
        }

        final ErrorActivity activity;
    }
