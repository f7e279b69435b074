package com.garberen.util;

import com.garberen.dialog.ExitDialog;

/**
 * Shows the APK download's percentage in the progress dialog (runs on the UI thread).
 */
class InstallRunnable implements Runnable {
    final AppState state;
    final int value;

    InstallRunnable(AppState state, int value) {
        this.state = state;
        this.value = value;
    }

    @Override
    public void run() {
        if (ExitDialog.progressBar != null) {
            ExitDialog.progressBar.setProgress(value);
        }
        if (ExitDialog.messageView != null) {
            ExitDialog.messageView.setText("正在下载新版本... " + value + "%");
        }
    }
}
