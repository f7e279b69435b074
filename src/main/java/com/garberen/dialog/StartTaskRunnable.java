/*
 * Delayed work posted by TaskConfirmDialog after confirm: it checks network state, shows the info
 * dialog and stops when either check fails, and otherwise starts a CheerTask with the dialog's
 * three task arguments, but only when the user is signed in.
 */
package com.garberen.dialog;

import com.garberen.task.machine.CheerTask;
import com.garberen.base.BaseApplication;
import com.garberen.util.DialogHelper;

final class StartTaskRunnable implements Runnable {

    final TaskConfirmDialog dialog;

    StartTaskRunnable(TaskConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    public void run() {
        if (!dialog.stateChecker.checkNetwork() || !dialog.stateChecker.isConnected()) {
            DialogHelper.showInfoDialog(dialog.context);
            return;
        }
        // When the user is not signed in, nothing happens and no message is shown.
        if (BaseApplication.getInstance().isSignedIn()) {
            new CheerTask(this.dialog.context, dialog.stateChecker, dialog.handler).execute(new String[]{dialog.taskArg1, dialog.taskArg2, dialog.taskArg3});
        }
    }
}
