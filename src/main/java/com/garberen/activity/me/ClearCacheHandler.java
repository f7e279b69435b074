/*
 * Handles the clear-cache message: on message 8 it empties the settings activity's cache and files
 * directories, refreshes the shown cache size and toasts success, and it ignores other messages.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.util.PathUtil;

class ClearCacheHandler extends Handler {
    final SettingsActivity settingsActivity;

    ClearCacheHandler(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            PathUtil.clearDirectory(this.settingsActivity.cacheDir);
            PathUtil.clearDirectory(this.settingsActivity.filesDir);
            // The size is recomputed only after both clears, so the display reflects the emptied
            // directories.
            this.settingsActivity.refreshCacheSize();
            Toast.makeText(this.settingsActivity, this.settingsActivity.getResources().getString(R.string.clear_success), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
