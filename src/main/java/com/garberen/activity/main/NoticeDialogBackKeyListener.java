/*
 * A key listener for the notice dialog. It returns true for the Back key, consuming it so that
 * Back never dismisses the dialog, and returns false for every other key so normal handling
 * continues.
 */
package com.garberen.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoticeDialogBackKeyListener implements DialogInterface.OnKeyListener {
    final NoticeConfigCallback noticeCallback;

    NoticeDialogBackKeyListener(NoticeConfigCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
