package com.garberen.fragments.train;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Attached to the group-web completion dialog. Every key other than back returns false and gets
 * the dialog's default handling.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final GroupWebCompleteCallback owner;

    BackKeyListener(GroupWebCompleteCallback owner) {
        this.owner = owner;
    }

    // Consumes the back key so the dialog cannot be dismissed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
