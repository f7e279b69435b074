package com.garberen.activity.group;

import android.widget.Toast;

class ShareCancelRunnable implements Runnable {
    final GroupShareStatActivity activity;

    ShareCancelRunnable(GroupShareStatActivity groupShareStatActivity) {
        this.activity = groupShareStatActivity;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG; the application context keeps the toast apart from the
        // activity.
        Toast.makeText(this.activity.getApplicationContext(), "分享取消了", 1).show();
    }
}
