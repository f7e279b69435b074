/*
 * Handler that starts the main activity from the treadmill choice activity's context when a
 * message's what is 3, and ignores all other messages. Unlike FinishHandler, it leaves the choice
 * activity open.
 */
package com.garberen.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 跳转主界面处理器
 */
class MainNavigationHandler extends Handler {
    final TreadMillChooseActivity activity;

    MainNavigationHandler(TreadMillChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Intent intent = new Intent(activity.getActivity2(), MainActivity.class);
                activity.getActivity2().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
