/*
 * Dismisses the dialog before invoking the owner's listener, so the callback sees it already
 * closed. With a null listener the tap only closes the sheet.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final ActionSheetBuilder owner;
    final Dialog dialog;

    NegativeButtonListener(ActionSheetBuilder owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.positiveListener != null) {
            owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
