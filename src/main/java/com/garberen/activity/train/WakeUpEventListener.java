/*
 * Handles wake-word engine events for the run screen. A wp.data event whose JSON errorCode is 0 is
 * a wake-up, acted on only while activity.wakeupActive is false. With no call in progress, the app
 * in the foreground and the run not paused, it speaks the wake reply and sets resumePending and
 * wakeupActive, which blocks later wake-ups until wakeupActive is cleared. Otherwise message 66
 * follows after 2 seconds. Non-zero codes and wp.exit are only logged.
 */
package com.garberen.activity.train;

import com.baidu.speech.EventListener;
import com.garberen.base.BaseApplication;
import com.garberen.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class WakeUpEventListener implements EventListener {
    final IndoorStartRunActivity activity;

    WakeUpEventListener(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, String params, byte[] data, int offset, int length) {
        // Events without a name or payload are ignored, which also keeps null away from the JSON
        // parse below.
        if (event != null && params != null) {
            if ("wp.data".equals(event)) {
                try {
                    JSONObject json = new JSONObject(params);
                    int errCode = json.getInt("errorCode");
                    if (errCode == 0) {
                        if (!activity.wakeupActive) {
                            Logger.logError("__IndoorStartActivity", "唤醒成功");
                            if (!activity.phoneCallActive &&
                                    BaseApplication.getInstance().isInForeground() &&
                                    !activity.paused) {
                                activity.ttsSpeaker.speak(activity.getApp().wakeReplyPhrase);
                                activity.resumePending = true;
                                activity.wakeupActive = true;
                            } else {
                                Logger.logError("__IndoorStartActivity",
                                        "onResult: 唤醒-打电话/在后台/暂停");
                                activity.messageHandler.sendEmptyMessageDelayed(66, 2000);
                            }
                        }
                    } else {
                        Logger.logError("__IndoorStartActivity", "唤醒失败");
                    }
                } catch (JSONException e) {
                    // Malformed params or a missing errorCode are printed and treated as no
                    // wake-up.
                    e.printStackTrace();
                }
            } else if ("wp.exit".equals(event)) {
                Logger.logError("__IndoorStartActivity", "唤醒已停止");
            }
        }
    }
}
