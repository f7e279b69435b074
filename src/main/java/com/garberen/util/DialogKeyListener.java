package com.garberen.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garberen.base.BaseApplication;

/**
 * Back key on the update dialog: a forced update cannot be dismissed; otherwise the dialog
 * closes and the "update dialog shown" flag is cleared.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final AppState state;

    DialogKeyListener(AppState state) {
        this.state = state;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (!state.cancelable) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            BaseApplication.getInstance().upgradeDialogShown = false;
        }
        return false;
    }
}
