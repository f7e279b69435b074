/*
 * Handles the server's reply to an unbind request. Code 0 clears the stored bracelet id and
 * version info, disconnects the bracelet, deletes downloaded firmware and returns to the main
 * screen with the stack cleared. Any other code shows a failure toast.
 */
package com.garberen.activity.bracelet;

import com.garberen.activity.main.MainActivity;
import com.garberen.api.BaseCallback;
import com.garberen.bean.BraceletBean;
import com.garberen.train.bluetooth.BraceletUpdateUtil;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class BraceletUnBindCallback extends BaseCallback<BraceletBean> {
    final BraceletUnBindActivity activity;

    BraceletUnBindCallback(BraceletUnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, BraceletBean result) {
        // A null result, server errors and network failures all show nothing to the user.
        if (result != null) {
            if (result.getCode() != 0) {
                ToastUtil.showToast(activity.getActivity2(), "解绑失败");
            } else {  //成功了
                ToastUtil.showSuccessToast(activity.getActivity2(), "解绑成功");
                //清除手环id本地保存
                AppPrefs.setBraceletId(activity.getActivity2(), "");
                // 清除版本信息
                AppPrefs.setBraceletVersions(activity.getActivity2(), "", "", "", "");
                //服务断开手环连接
                activity.bleService.disconnectBracelet();

                //清空之前手环下载下来的固件
                BraceletUpdateUtil.clearFirmwareDir();

                //跳转到MainActivity，并且清除栈顶
                ActivityNavigator.navigateToClearTop(activity.getActivity2(), MainActivity.class);
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
