/*
 * Loads the user's medal list: shows loading before the request, hides it on every outcome, and on
 * a zero return value keeps only entries whose type is "0". The filtered list's size is written
 * into countText, the rank text is hidden and the entries go to showMedals.
 */
package com.garberen.activity;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MedalBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class MedalListCallback extends BaseCallback<MedalBean> {
    private final MedalActivity activity;

    MedalListCallback(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, MedalBean result) {
        activity.hideLoading();
        if (result != null && result.getReturnValue() == 0) {
            List<MedalBean.ReturnDataBean> list = result.getReturnData();
            List<MedalBean.ReturnDataBean> medals = new ArrayList<>();
            // For example, five returned entries of which three have type "0" yield three medals
            // and a displayed count of 3.
            for (MedalBean.ReturnDataBean returnDataBean : list) {
                if ("0".equals(returnDataBean.getType())) {
                    medals.add(returnDataBean);
                }
            }
            activity.rankText.setVisibility(View.GONE);
            activity.countText.setText("(已获得" + medals.size() + "枚)");
            activity.showMedals(medals);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }
}
