/*
 * Handles the run-start message by choosing an action from activity.runType, then hiding the
 * control panel, setting closing and scheduling message 67 after eight seconds. Type 31 sends
 * treadmill parameters 0 and 60, and type 32 gets nothing from the first block. Type 1 speaks one
 * of two start prompts, chosen by whether the plan name contains the given text. Every other type
 * speaks the general prompt, and type 5 also sends parameters 0 and 50.
 */
package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garberen.train.bluetooth.BraceletCommands;

class IndoorStartHandler extends Handler {
    final IndoorStartRunActivity activity;

    IndoorStartHandler(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = activity.runType;
        if (type == 31 || type == 32 || type == 1) {
            if (activity.runType != 1) {
                if (activity.runType == 31) {
                    BraceletCommands.sendParams(
                            activity.treadmillConnection,
                            activity.treadmillCommands, 0, 60);
                }
            } else {
                if (activity.planInfo.getName().contains("减脂")) {
                    activity.ttsSpeaker.speakIfEnabled("开始跑步，请扣好安全锁，迈开腿向好身材奔跑");
                } else {
                    activity.ttsSpeaker.speakIfEnabled("开始跑步，请扣好安全锁，迈开腿向健康奔跑。");
                }
            }
        } else {
            activity.ttsSpeaker.speakIfEnabled("开始跑步，请扣好安全锁，迈开腿向健康奔跑。");
        }

        if (activity.runType == 5) {
            BraceletCommands.sendParams(activity.treadmillConnection,
                    activity.treadmillCommands, 0, 50);
        }

        activity.controlPanel.setVisibility(View.GONE);
        activity.closing = true;
        activity.messageHandler.sendEmptyMessageDelayed(67, 8000L);
    }
}
