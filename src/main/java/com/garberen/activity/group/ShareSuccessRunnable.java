package com.garberen.activity.group;

import android.widget.Toast;

class ShareSuccessRunnable implements Runnable {
    final GroupShareStatActivity activity;

    ShareSuccessRunnable(GroupShareStatActivity groupShareStatActivity) {
        this.activity = groupShareStatActivity;
    }

    @Override
    public void run() {
        // The application context keeps the toast apart from the
        // activity.
        Toast.makeText(this.activity.getApplicationContext(), "分享成功啦", Toast.LENGTH_LONG).show();
    }
}
