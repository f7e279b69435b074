package com.garberen.activity.group;

import android.widget.Toast;

class ShareCancelRunnable implements Runnable {
    final GroupShareStatActivity activity;

    ShareCancelRunnable(GroupShareStatActivity groupShareStatActivity) {
        this.activity = groupShareStatActivity;
    }

    @Override
    public void run() {
        // The application context keeps the toast apart from the
        // activity.
        Toast.makeText(this.activity.getApplicationContext(), "分享取消了", Toast.LENGTH_LONG).show();
    }
}
