/*
 * Dialog button handler that closes the error activity, reaching it through the ErrorPanel that
 * owns this listener.
 */
package com.garberen.activity.me;

import android.content.DialogInterface;

class ErrorFinishInnerListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                owner.activity.finish();
            }

            ErrorFinishInnerListener(ErrorActivity.ErrorPanel errorPanel) {
                owner = errorPanel;
            }

        final ErrorActivity.ErrorPanel owner;
    }
