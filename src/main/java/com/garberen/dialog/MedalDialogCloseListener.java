package com.garberen.dialog;

import android.view.View;

/**
 * Any click closes the medal dialog it was created for.
 */
final class MedalDialogCloseListener implements View.OnClickListener {

    final MedalDialog dialog;

    MedalDialogCloseListener(MedalDialog record) {
        this.dialog = record;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
