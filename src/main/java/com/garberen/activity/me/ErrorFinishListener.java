/*
 * Dialog button handler that closes the error activity, which it holds directly.
 */
package com.garberen.activity.me;

import android.content.DialogInterface;

class ErrorFinishListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }

        ErrorFinishListener(ErrorActivity activity2) {
            activity = activity2;
        }

    final ErrorActivity activity;
}
