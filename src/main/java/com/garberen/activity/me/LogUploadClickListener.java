/*
 * Uploads log.txt from the log directory when clicked, but only if that file exists. Logger's file
 * logging is switched off before the post, and LogUploadCallback switches it back on.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.util.Logger;
import com.garberen.util.PathUtil;

import java.io.File;

class LogUploadClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    LogUploadClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String filePath = PathUtil.getDirPath("log") + "/log.txt";

        File file = new File(filePath);
        if (file.exists()) {
            Logger.fileLogging = false;
            FocusApi.postLogFile(file, new LogUploadCallback(this, file));
        }
    }
}
