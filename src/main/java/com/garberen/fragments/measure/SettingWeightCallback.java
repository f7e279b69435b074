/*
 * Handles the server reply to a target-weight request for MeasureFragment. Errors and failures are
 * only logged. A reply shows a toast and, unless it carries error code 12, saves the fragment's
 * pendingWeight as the local target weight and refreshes the target hint.
 */
package com.garberen.fragments.measure;

import android.widget.Toast;

import com.garberen.api.BaseCallback;
import com.garberen.bean.NetResult;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class SettingWeightCallback extends BaseCallback<NetResult> {
    final MeasureFragment fragment;

    SettingWeightCallback(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Response response, int err, Exception e) {
        Logger.logError(MeasureFragment.TAG, "onError: settingWeightCallBack" + e.getMessage());
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Logger.logError(MeasureFragment.TAG, "onFailure: settingWeightCallBack" + e.getMessage());
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, NetResult t) {
        // A null result takes the success path, so pendingWeight must already hold the chosen
        // weight when the reply arrives.
        if (t != null && t.getErr() == 12) {
            Toast.makeText(this.fragment.getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
            AppPrefs.setLocalTargetWeight(this.fragment.getActivity(), this.fragment.pendingWeight);
            this.fragment.updateTargetHint();
        }
    }
}
