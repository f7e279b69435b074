package com.garberen.activity.group;

import android.widget.Toast;

class ShareFailRunnable implements Runnable {
    final GroupShareStatActivity activity;

    ShareFailRunnable(GroupShareStatActivity groupShareStatActivity) {
        this.activity = groupShareStatActivity;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG; the application context keeps the toast apart from the
        // activity.
        Toast.makeText(this.activity.getApplicationContext(), "分享失败啦", 1).show();
    }
}
