/*
 * Loads the share pictures, run count and QR-code url for RecordDataSharePagerActivity and builds
 * its gallery from them. The loading indicator shows before the request and hides on every
 * outcome. An error, a failure, a null body or a nonzero returnValue shows a toast and closes the
 * activity.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MiniProAndRunTimeBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class RecordDataShareCallback extends BaseCallback<MiniProAndRunTimeBean> {
    final RecordDataSharePagerActivity activity;

    RecordDataShareCallback(RecordDataSharePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, MiniProAndRunTimeBean miniProAndRunTimeBean) {
        activity.hideLoading();
        if (miniProAndRunTimeBean != null) {
            if (miniProAndRunTimeBean.getReturnValue() == 0) {
                MiniProAndRunTimeBean.ReturnDataBean returnData = miniProAndRunTimeBean.getReturnData();
                if (returnData != null) {
                    int times = returnData.getTimes();
                    String qcodeurl = returnData.getQcodeurl();
                    List<MiniProAndRunTimeBean.ReturnDataBean.ShareimgsBean> shareimgs = returnData.getShareimgs();
                    // A zero returnValue without pictures or return data builds no gallery and
                    // leaves the activity open.
                    if (shareimgs != null && shareimgs.size() > 0) {
                        activity.initGallery(shareimgs, times, qcodeurl);
                    }
                }
            } else {
                // The server's returnMsg is shown as the toast text before the activity closes.
                activity.showToast(miniProAndRunTimeBean.getReturnMsg());
                activity.finish();
            }
        } else {
            activity.showToast("请求失败");
            activity.finish();
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
        activity.finish();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        // A failure shows a timeout toast, whereas onError shows a general request-failed toast.
        activity.showToast("请求超时");
        activity.finish();
    }
}
