/*
 * Dismisses its RunScoreDialog2 when run; that dialog posts it two seconds after creation.
 */
package com.garberen.dialog;

class DismissTask implements Runnable {
    final RunScoreDialog2 dialog;

    DismissTask(RunScoreDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
