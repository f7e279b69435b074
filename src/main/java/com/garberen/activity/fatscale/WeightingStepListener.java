/*
 * A treadmill scale listener that ignores every reading, stable or not, and only logs its weight.
 */
package com.garberen.activity.fatscale;

import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.Logger;

/**
 * 称重页期间跑步机秤的读数: 只记日志. 设到 BleBinder 上即替下测量页的监听, 体脂秤称重时不会再
 * 打开跑步机称重页.
 */
class WeightingStepListener implements BaseBleService.ScaleWeightListener {

    @Override
    public void onWeight(boolean isStable, double weight) {
        Logger.logMessage("称重中, 跑步机秤读数不处理: " + weight);
    }
}
