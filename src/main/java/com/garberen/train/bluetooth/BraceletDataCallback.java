/*
 * Handles the server's reply to a bracelet data request. A reply with code 0 whose result carries
 * both an all-day time and a heart-rate time has both saved through AppPrefs.setDailyTimes, using
 * the owning service's context. Codes 2, 3 and 4 are only logged, and every other code, a null
 * bean and all failure callbacks do nothing.
 */
package com.garberen.train.bluetooth;

import com.garberen.api.BaseCallback;
import com.garberen.bean.BraceletBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class BraceletDataCallback extends BaseCallback<BraceletBean> {

    final BaseBleService bleService;

    BraceletDataCallback(BaseBleService bleService) {
        super();
        this.bleService = bleService;
    }

    @Override
    public void onSuccess(Response response, BraceletBean bean) {
        // A null bean ends the call silently, just like an unknown code.
        if (bean != null) {
            switch (bean.getCode()) {
                case 0:
                    if (bean.getResult() != null) {
                        String alldaytime = bean.getResult().getAlldaytime();
                        String heartratetime = bean.getResult().getHeartratetime();
                        // Both strings must be present; if either is null, neither is stored, so
                        // the saved pair is never half updated.
                        if (!(alldaytime == null || heartratetime == null)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("onSuccess: allDayTime=");
                            sb.append(alldaytime);
                            sb.append(",HeartRateTime=");
                            sb.append(heartratetime);
                            Logger.logError(BaseBleService.TAG, sb.toString());
                            // Uses the service's context field, so the service must have set it
                            // before this reply arrives.
                            AppPrefs.setDailyTimes(this.bleService.context, alldaytime, heartratetime);
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    Logger.logError(BaseBleService.TAG, "onSuccess: invalid user");
                    return;
                case 3:
                    Logger.logError(BaseBleService.TAG, "onSuccess: not exist braceletid");
                    return;
                case 4:
                    Logger.logError(BaseBleService.TAG, "onSuccess: invalide data");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Transport failures, HTTP errors and the pre-request hook are ignored, so a failed request
     * leaves the stored times unchanged.
     */
    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }

    @Override
    public void onRequestBefore() {
    }
}
