/*
 * Handles the unbind screen's dialog result: on message 8 it sends the unbind request for the
 * saved bracelet id, with the screen's callback.
 */
package com.garberen.activity.bracelet;

import android.os.Handler;
import android.os.Message;

import com.garberen.api.FocusApi;
import com.garberen.util.AppPrefs;

class BraceletUnBindHandler extends Handler {
    final BraceletUnBindActivity activity;

    BraceletUnBindHandler(BraceletUnBindActivity activity) {this.activity = activity;}

    @Override
    public void handleMessage(Message msg) {
        // Any other message code does nothing.
        if (msg.what == 8) { //解绑手环
            //呼叫解绑接口
            FocusApi.unBindBracelet(AppPrefs.getBraceletId(activity.getActivity2()), activity.unBindCallback);
        }
    }
}
