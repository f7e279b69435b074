/*
 * Finishes a log upload started by LogUploadClickListener. On every outcome it sets
 * Logger.fileLogging back to true, which the listener switched off before posting. Only on success
 * does it delete the uploaded log file, so after a failed upload the same file is still there to
 * be sent again.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.util.Logger;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

class LogUploadCallback extends BaseCallback<String> {

    final LogUploadClickListener owner;
    final File logFile;

    LogUploadCallback(LogUploadClickListener owner, File logFile) {
        this.owner = owner;
        this.logFile = logFile;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onFailure(Request request, Exception e) {
        // On failure or error the file is kept, and fileLogging is turned back on.
        Logger.fileLogging = true;
        Logger.logMessage("post fail" + e.getMessage());
    }

    @Override
    public void onSuccess(Response response, String data) {
        Logger.logMessage("post success" + data);
        Logger.fileLogging = true;
        logFile.delete();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        Logger.fileLogging = true;
    }
}
