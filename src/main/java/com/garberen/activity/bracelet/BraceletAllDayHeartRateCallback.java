/*
 * Handles the all-day heart rate reply for the current-data screen. On result code 0 it replaces
 * the stored day data and heart rate records through the screen's two DAOs. It then marks in
 * preferences that bracelet data has been fetched.
 */
package com.garberen.activity.bracelet;

import com.garberen.api.BaseCallback;
import com.garberen.bean.BraceletAllDayHeartRateBean;
import com.garberen.bean.BraceletDayAllDataBean;
import com.garberen.bean.BraceletRealHeartBean;
import com.garberen.util.AppPrefs;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class BraceletAllDayHeartRateCallback extends BaseCallback<BraceletAllDayHeartRateBean> {
    final BraceletCurrentDataActivity activity;

    BraceletAllDayHeartRateCallback(BraceletCurrentDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, BraceletAllDayHeartRateBean result) {
        // Only code 0 counts as success; a null result or any other code leaves storage and the
        // fetched flag untouched, as do onError and onFailure.
        if (result != null && result.getCode() == 0) {
            List<BraceletDayAllDataBean> dayAllData = result.getResult().getAllday();
            List<BraceletRealHeartBean> heartRate = result.getResult().getHeartrate();
            // Both lists must be present; if either is null neither DAO is written and the fetched
            // flag is not set.
            if (dayAllData != null && heartRate != null) {
                //保存所有数据
                activity.dayDataDao.replaceAll(dayAllData);
                activity.realHeartDao.replaceAll(heartRate);
                AppPrefs.setBraceletGetData(activity.getActivity2(), true);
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
