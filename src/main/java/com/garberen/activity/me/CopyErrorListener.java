/*
 * Dialog button handler that copies the error activity's text to the clipboard and confirms with a
 * short toast. It reaches the activity through the detail-click listener that built the dialog.
 */
package com.garberen.activity.me;

import android.content.DialogInterface;
import android.widget.Toast;

class CopyErrorListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.activity.copyToClipboard();
            Toast.makeText(owner.activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }

        CopyErrorListener(ErrorDetailClickListener detailClickListener) {
            owner = detailClickListener;
        }

    final ErrorDetailClickListener owner;
}
