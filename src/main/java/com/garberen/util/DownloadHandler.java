/*
 * Turns DownloadThread's messages into work on this handler's own thread: progress messages
 * refresh the dialog through InstallRunnable, and the finished message hands over to AppState's
 * install step.
 */
package com.garberen.util;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress from DownloadThread: 1 shows the percentage, 2 (done) installs the APK.
 */
class DownloadHandler extends Handler {
    final AppState state;

    DownloadHandler(AppState state) {
        this.state = state;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppState.UPDATE:
                // run() is called directly, not posted, and the progress is truncated to an int,
                // so 42.9 shows as 42.
                new InstallRunnable(state, (int) state.progress).run();
                break;
            case AppState.SUCCESS:
                state.checkUnknownSourcesAndInstall();
                break;
            default:
                break;
        }
    }
}
