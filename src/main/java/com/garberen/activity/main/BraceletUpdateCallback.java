/*
 * Handles the response of a bracelet firmware check, reached through BaseCallback. A result code
 * of 0 is only logged. A code of 1 scans the param list for the first entry whose type is "mcu",
 * saves its URL, a derived file name and the version through AppPrefs, and then starts a
 * BraceletUpdateUtil download. The before-request and failure hooks do nothing, and onError only
 * prints the exception.
 */
package com.garberen.activity.main;

import com.garberen.api.BaseCallback;
import com.garberen.bean.BraceletUpdateBean;
import com.garberen.train.bluetooth.BraceletUpdateUtil;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class BraceletUpdateCallback extends BaseCallback<BraceletUpdateBean> {
    final MainActivity activity;

    BraceletUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onSuccess(Response response, BraceletUpdateBean braceletUpdateBean) {
        if (braceletUpdateBean != null) {
            try {
                if (braceletUpdateBean.getResult() == 0) {
                    Logger.logError(MainActivity.TAG, "onSuccess: 没有新固件");
                } else if (braceletUpdateBean.getResult() == 1) {
                    // Codes other than 0 and 1 fall through and do nothing.
                    List<BraceletUpdateBean.ParamBean> param = braceletUpdateBean.getParam();
                    for (BraceletUpdateBean.ParamBean paramBean : param) {
                        String type = paramBean.getType();
                        if (type.equals("mcu")) {
                            String url = paramBean.getUrl();
                            String version = paramBean.getNewVersion();
                            // The file name embeds the version: a version "1.2" gives
                            // "firmware_1.2_.bin".
                            String name = "firmware_" + version + "_.bin";
                            // The info is saved before the download starts, so BraceletUpdateUtil
                            // can be built with only the context.
                            AppPrefs.setBraceletUpgradeInfo(activity.getActivity(), url, name, version);
                            BraceletUpdateUtil currentUtil = new BraceletUpdateUtil(activity.getActivity());
                            currentUtil.startDownload();
                            // The loop stops at the first "mcu" entry, so later entries are
                            // ignored. A null list or null type throws here and is caught and
                            // printed below.
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        e.printStackTrace();
    }
}
