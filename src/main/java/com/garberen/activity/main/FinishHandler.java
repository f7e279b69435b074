/*
 * Handler for the treadmill choice activity that acts only on messages whose what is 3. When the
 * activity's bundleExtra is not empty, it opens the main activity and then finishes the choice
 * activity.
 */
package com.garberen.activity.main;

import android.os.Handler;
import android.os.Message;

import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

/**
 * 关闭当前界面
 */
class FinishHandler extends Handler {
    final TreadMillChooseActivity activity;

    FinishHandler(TreadMillChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                if (StringUtils.isNotEmpty(activity.bundleExtra)) {
                    // 启动主界面
                    ActivityNavigator.startActivity(activity.getActivity2(), MainActivity.class);
                }
                // The finish happens whether or not the main activity was started, so the choice
                // screen closes either way.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
