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
            case 1:
                new InstallRunnable(state, (int) state.progress).run();
                break;
            case 2:
                state.checkUnknownSourcesAndInstall();
                break;
            default:
                break;
        }
    }
}
