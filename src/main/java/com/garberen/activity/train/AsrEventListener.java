/*
 * Handles speech-recognition engine events for the indoor run screen, driving
 * IndoorStartRunActivity's overlay, retry count and next step. The ready event shows pauseOverlay
 * and asr.finish hides it, so the overlay is visible while the engine is listening. Partial
 * results pass their params string straight to onSpeechResult.
 */
package com.garberen.activity.train;

import android.view.View;

import com.baidu.speech.EventListener;
import com.garberen.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AsrEventListener implements EventListener {
    final IndoorStartRunActivity activity;

    AsrEventListener(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if (name.equals("asr.partial")) {
            Logger.logError("__IndoorStartActivity", "开始解析识别数据");
            activity.onSpeechResult(params);
        } else if (name.equals("asr.ready")) {
            // 引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了
            Logger.logError("__IndoorStartActivity", "引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了");
            activity.pauseOverlay.setVisibility(View.VISIBLE);
        } else if (name.equals("asr.finish")) {
            // 识别结束
            Logger.logError("__IndoorStartActivity", "识别结束");
            Logger.logError("__IndoorStartActivity", "name=" + name + ",params=" + params);
            activity.pauseOverlay.setVisibility(View.GONE);
            // A finish payload with a non-zero error field adds one to unrecognizedCount. That
            // count lives on the activity, so it builds up across recognition rounds. Invalid JSON
            // or a missing error key prints the exception and leaves the count unchanged, e.g. a
            // count of 2 stays 2 and the branch below runs on it.
            try {
                JSONObject json = new JSONObject(params);
                if (json.getInt("error") != 0) {
                    activity.unrecognizedCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With no failures, message 66 follows after 5 seconds. With 1 to 3 failures, notHeardAgainPhrase
            // plays and the wake flags are set again. A fourth failure resets the count, plays
            // notHeardWakeLaterPhrase and posts message 66 after 2 seconds.
            if (activity.unrecognizedCount == 0) {
                activity.messageHandler.sendEmptyMessageDelayed(66, 5000);
            } else if (activity.unrecognizedCount <= 3) {
                activity.ttsSpeaker.speak(activity.getApp().notHeardAgainPhrase);
                // These are the same two flags WakeUpEventListener sets after its wake reply, so a
                // retry puts the activity in the state that follows a wake-up.
                activity.resumePending = true;
                activity.wakeupActive = true;
            } else {
                activity.unrecognizedCount = 0;
                activity.ttsSpeaker.speak(activity.getApp().notHeardWakeLaterPhrase);
                activity.messageHandler.sendEmptyMessageDelayed(66, 2000);
            }
        }
    }
}
