/*
 * Reacts to the weight-setting request made by MeasureSettingWeightActivity: a success response
 * calls saveAndFinish(true) unless its err value is 12, while that case, onError and onFailure
 * only show 设置失败.
 */
package com.garberen.activity.measure;

import android.util.Log;
import android.widget.Toast;

import com.garberen.api.BaseCallback;
import com.garberen.bean.NetResult;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles the weight-setting request. Network errors and failures are logged and shown to the user
 * as a toast; the screen stays open.
 */
class SettingWeightCallback extends BaseCallback<NetResult> {
    final MeasureSettingWeightActivity activity;

    SettingWeightCallback(MeasureSettingWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, NetResult result) {
        // A null result counts as success here; only an err value of exactly 12 is treated as
        // failure.
        if (result != null && result.getErr() == 12) {
            Toast.makeText(this.activity, "设置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
        this.activity.saveAndFinish(true);
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        // The onError and onFailure log lines share the activity's TAG and differ only by their
        // prefix, so the prefix tells the two paths apart.
        Log.e(MeasureSettingWeightActivity.TAG, "onError: settingWeightCallBack" + e.getMessage());
        Toast.makeText(this.activity, "设置失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Log.e(MeasureSettingWeightActivity.TAG, "onFailure: settingWeightCallBack" + e.getMessage());
        Toast.makeText(this.activity, "设置失败", Toast.LENGTH_SHORT).show();
    }
}
