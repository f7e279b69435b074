/*
 * Message handler for the weighing screen: only what 1 does anything, and it calls onTimeout.
 * Every other message is ignored.
 */
package com.garberen.activity.fatscale;

import android.os.Handler;
import android.os.Message;

/**
 * 称重页的 Handler: 1 为称重超时 (WeightingTimeoutRunnable 发来); 上传结果 (UploadTask) 不需处理,
 * 称重页那时已关闭.
 */
class WeightingHandler extends Handler {
    final FatScaleWeightingActivity activity;

    WeightingHandler(FatScaleWeightingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.onTimeout();
        }
    }
}
