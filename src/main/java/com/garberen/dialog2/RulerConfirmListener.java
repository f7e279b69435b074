/*
 * Passes the dialog's value, as last written by RulerScrollListener, to the optional listener,
 * then closes the dialog.
 */
package com.garberen.dialog2;

import android.view.View;

class RulerConfirmListener implements View.OnClickListener {
    final RulerDialog dialog;

    RulerConfirmListener(RulerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null)
            dialog.listener.onValueSelected(dialog.value);
        dialog.dismiss();
    }
}
