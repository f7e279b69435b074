/*
 * A dialog key listener built with a GroupWebCallback. It returns true for Back, consuming it so
 * the dialog stays open, and false for any other key.
 */
package com.garberen.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SecondDialogBackKeyListener implements DialogInterface.OnKeyListener {
    final GroupWebCallback owner;

    SecondDialogBackKeyListener(GroupWebCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
