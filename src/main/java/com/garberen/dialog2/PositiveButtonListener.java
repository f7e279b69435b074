/*
 * Dismisses the dialog first, then calls the owner's listener field if it is non-null, passing the
 * dialog. With no listener the tap only closes the sheet.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final ActionSheetBuilder owner;
    final Dialog dialog;

    PositiveButtonListener(ActionSheetBuilder owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.negativeListener != null) {
            owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
