package com.garberen.activity.group;

import android.widget.Toast;

class ShareFailRunnable implements Runnable {
    final GroupShareStatActivity activity;

    ShareFailRunnable(GroupShareStatActivity groupShareStatActivity) {
        this.activity = groupShareStatActivity;
    }

    @Override
    public void run() {
        // The application context keeps the toast apart from the
        // activity.
        Toast.makeText(this.activity.getApplicationContext(), "分享失败啦", Toast.LENGTH_LONG).show();
    }
}
