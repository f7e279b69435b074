package com.garberen.util;

import android.os.Handler;
import android.os.Message;

import com.garberen.R;
import com.garberen.dialog.ExitDialog;

/**
 * The update dialog's confirm (message 3): shows the download progress dialog and starts the
 * APK download.
 */
class DialogHandler extends Handler {
    final AppState state;

    DialogHandler(AppState state) {
        this.state = state;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            // A forced update (not cancelable) closes the app from the progress dialog's button
            state.dialog = new ExitDialog(state.context, state.cancelable, R.style.ProgressDialogTheme, R.layout.dialog_apk_download);
            state.dialog.setCancelable(false);
            state.dialog.show();
            state.new DownloadThread().start();
        }
    }
}
