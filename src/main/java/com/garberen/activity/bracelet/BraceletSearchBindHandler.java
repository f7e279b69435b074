/*
 * Dispatches messages for the search-and-bind screen: 24 rescans and re-registers callbacks on
 * scanController, 25 opens the help screen and 32 closes the screen.
 */
package com.garberen.activity.bracelet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberen.util.ActivityNavigator;

class BraceletSearchBindHandler extends Handler {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindHandler(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 24, 25 and 32 match no case and do nothing.
        switch (msg.what) {
            case 24: //重新搜索
                Log.e(BraceletSearchBindActivity.TAG, "handleMessage: retry");
                activity.scanDevices();
                // Callbacks are registered again after scanDevices, using the scanController
                // binder that the service connection stored.
                activity.setActionCallback(activity.scanController);
                break;
            case 25://打开帮助页面
                Log.e(BraceletSearchBindActivity.TAG, "handleMessage: help");
                ActivityNavigator.navigateTo(activity.getActivity2(), BraceletHelpActivity.class);
                break;
            case 32://解绑手环
                Log.e(BraceletSearchBindActivity.TAG, "handleMessage: unbind");
                activity.finish();
                break;
        }
    }
}
