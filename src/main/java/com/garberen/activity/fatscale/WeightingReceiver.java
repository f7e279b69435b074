/*
 * Turns the fat scale service's broadcasts into screen updates. A data broadcast calls onWeighed,
 * and a connect broadcast switches the status text to the step-on hint.
 */
package com.garberen.activity.fatscale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garberen.R;
import com.garberen.fatscale.FatScaleBluetoothLeService;

/**
 * 体脂秤服务的广播: 连上后提示上秤; 最终数据 (体重 double ble.weight.value, 阻抗 int
 * ble.impedance.value) 交给称重页.
 */
class WeightingReceiver extends BroadcastReceiver {
    final FatScaleWeightingActivity activity;

    WeightingReceiver(FatScaleWeightingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FatScaleBluetoothLeService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
            // A missing extra reads as 0 for weight or impedance, and that 0 still reaches
            // onWeighed.
            activity.onWeighed(intent.getDoubleExtra("ble.weight.value", 0), intent.getIntExtra("ble.impedance.value", 0));
        } else if (FatScaleBluetoothLeService.ACTION_GATT_CONNECTED.equals(intent.getAction())) {
            activity.statusView.setText(R.string.measure_weighting_hint);
        }
    }
}
