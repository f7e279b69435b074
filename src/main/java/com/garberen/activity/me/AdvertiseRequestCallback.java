/*
 * Keeps the advertisement result of a request on the owning SplashActivity, in its advertiseResult
 * field. Only onSuccess does any work; the before, error and failure hooks are empty, so a failed
 * request leaves advertiseResult as it was.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.AdvertiseBean;

import okhttp3.Request;
import okhttp3.Response;

class AdvertiseRequestCallback extends BaseCallback<AdvertiseBean> {
    final SplashActivity activity;

    AdvertiseRequestCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, AdvertiseBean advertiseBean) {
        // A null bean, a nonzero code or a null result all leave the earlier advertiseResult in
        // place.
        if (advertiseBean != null && advertiseBean.getCode() == 0) {
            AdvertiseBean.ResultBean advertiseResultBean = advertiseBean.getResult();
            if (advertiseResultBean != null) {
                this.activity.advertiseResult = advertiseResultBean;
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
