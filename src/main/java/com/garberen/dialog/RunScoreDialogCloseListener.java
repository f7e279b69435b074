/*
 * Click listener for the score dialog's close icon; it dismisses the RunScoreDialog it was given
 * and does nothing else.
 */
package com.garberen.dialog;

import android.view.View;

final class RunScoreDialogCloseListener implements View.OnClickListener {

    final RunScoreDialog dialog;

    RunScoreDialogCloseListener(RunScoreDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
