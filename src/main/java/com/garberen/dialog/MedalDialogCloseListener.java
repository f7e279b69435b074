/*
 * Click listener that dismisses the MedalDialog it was built with; MedalDialog attaches it to its
 * close icon.
 */
package com.garberen.dialog;

import android.view.View;

final class MedalDialogCloseListener implements View.OnClickListener {

    final MedalDialog dialog;

    MedalDialogCloseListener(MedalDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
