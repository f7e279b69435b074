/*
 * Drives the daily sign-in request for MainSportFragment: progress is shown before the request,
 * and notifyHost runs first on every outcome. A return value of 0 hides the sign-in area and
 * records today as the sign day. It also shows a score dialog when score data came back. A value
 * of 160500 is handled the same way without a dialog and with an already-signed toast. A value of
 * 160501, a failure or an error shows a failure toast.
 */
package com.garberen.fragments.train;

import android.app.Dialog;
import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.SignInScoreBean;
import com.garberen.dialog.SignInScoreDialog;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class SignInCallback extends BaseCallback<SignInScoreBean> {
    final MainSportFragment owner;

    SignInCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, SignInScoreBean result) {
        // This runs before any result check, so the host is notified even for a null result or an
        // unhandled code.
        owner.notifyHost();
        if (result != null) {
            int code = result.getReturnValue();
            if (code == 0) {
                owner.signInLayout.setVisibility(View.GONE);
                AppPrefs.setSignDayValue(owner.activity, DateUtils.getToday());
                SignInScoreBean.ReturnDataBean dataBean = result.getReturnData();
                if (dataBean != null) {
                    Dialog dialog = new SignInScoreDialog(owner.getActivity(), dataBean);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else if (code == 160500) {
                owner.signInLayout.setVisibility(View.GONE);
                AppPrefs.setSignDayValue(owner.activity, DateUtils.getToday());
                ToastUtil.showToast(owner.getActivity(), "今日已签到");
            } else if (code == 160501) {
                // Any code other than 0, 160500 and 160501 gives no toast and changes nothing.
                ToastUtil.showToast(owner.getActivity(), "签到失败");
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        owner.notifyHost();
        ToastUtil.showToast(owner.getActivity(), "签到失败");
    }

    @Override
    public void onError(Response response, int i, Exception e) {
        owner.notifyHost();
        ToastUtil.showToast(owner.getActivity(), "签到失败");
    }

    @Override
    public void onRequestBefore() {
        owner.showProgress();
    }
}
