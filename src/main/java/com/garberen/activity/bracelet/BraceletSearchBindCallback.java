/*
 * Handles the server's reply to a bracelet bind request. On code 0 with a mac id it shows the
 * scanning state, saves the id, starts connecting to that bracelet and schedules message 34 on the
 * screen's handler three seconds later. Codes 4, 5 and 6, server errors and network failures each
 * show a toast and put the device list back on screen from activity.devices.
 */
package com.garberen.activity.bracelet;

import com.garberen.api.BaseCallback;
import com.garberen.bean.BraceletBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class BraceletSearchBindCallback extends BaseCallback<BraceletBean> {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindCallback(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, BraceletBean result) {
        // A null result, or any code other than 0, 4, 5 and 6, leaves the screen as it was.
        if (result != null) {
            switch (result.getCode()) { //判断返回的状态码
                case 0: //成功
                    //获取macid
                    String mac = result.getResult().getMacid();
                    // If the server returns no mac id, nothing is shown, saved or connected, and
                    // no message is scheduled.
                    if (mac != null) {
                        //显示扫描状态
                        activity.showScanningState();
                        //保存macid
                        AppPrefs.setBraceletId(activity.getActivity2(), mac);
                        //连接手环
                        activity.scanController.connectBracelet(mac, true);
                        //3秒后发送消息34
                        activity.handler.sendEmptyMessageDelayed(34, 3000);
                    }
                    break;
                // Codes 4, 5 and 6 differ only in the toast text; each returns the user to the
                // same saved device list.
                case 4://该用户已有绑定手环
                    ToastUtil.showToast(activity.getActivity2(),"该用户已绑定手环");
                    //重新显示选择设备页面
                    activity.showDevices(activity.devices);
                    break;
                case 5://手环已经被绑定
                    ToastUtil.showToast(activity.getActivity2(),"手环已经被绑定");
                    //重新显示选择设备页面
                    activity.showDevices(activity.devices);
                    break;
                case 6://绑定失败
                    ToastUtil.showToast(activity.getActivity2(),"绑定失败");
                    //重新显示选择设备页面
                    activity.showDevices(activity.devices);
                    break;
            }

        }
    }

    /**
     * Logs the error, shows a toast and shows the device list again, like onFailure.
     */
    @Override
    public void onError(Response response, int errorCode, Exception e) {
        e.printStackTrace();
        ToastUtil.showToast(activity.getActivity2(), "绑定失败");
        //重新显示选择设备页面
        activity.showDevices(activity.devices);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // Unlike onError, this toast reports a network failure rather than a bind failure, and no
        // stack trace is printed.
        ToastUtil.showToast(activity.getActivity2(), "网络连接失败");
        //重新显示选择设备页面
        activity.showDevices(activity.devices);
    }
}
