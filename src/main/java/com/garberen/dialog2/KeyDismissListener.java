/*
 * Dismisses the dialog on the back key. Returning false leaves the event unconsumed, so default
 * handling still runs; onKey fires for both key down and key up.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    final ActionSheetBuilder owner;

    KeyDismissListener(ActionSheetBuilder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return false;
    }
}
