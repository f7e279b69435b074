/*
 * Requests the mini-program QR data for MeFragment. It shows the loading indicator before the
 * request and hides it on success, error and failure. On success it hands the returned QR image
 * URL to Glide with a QrCodeTarget, which fills the share logo and sets the flag that the Moments
 * share checks.
 */
package com.garberen.fragments.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Only returnValue 0 with non-null returnData starts loading the QR image. Every other outcome
 * just hides loading and leaves qrCodeLoaded unchanged.
 */
class QrCodeCallback extends BaseCallback<MiniProAndRunTimeBean> {
    final MeFragment fragment;

    QrCodeCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response, MiniProAndRunTimeBean runTimeBean) {
        fragment.hideLoading();
        if (runTimeBean != null) {
            int returnValue = runTimeBean.getReturnValue();
            if (returnValue == 0) {
                MiniProAndRunTimeBean.ReturnDataBean returnData = runTimeBean.getReturnData();
                if (returnData != null) {
                    String qcodeurl = returnData.getQcodeurl();

                    // The target keeps this callback so it can still reach the fragment when Glide
                    // finishes, after this method has returned.
                    GlideImageLoader.loadInto(fragment.getActivity(), qcodeurl, new QrCodeTarget(this));
                }
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        fragment.showLoading();
    }
}
