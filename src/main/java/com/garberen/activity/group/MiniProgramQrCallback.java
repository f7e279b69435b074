/*
 * Requests the mini program data for the group web screen and loads the returned QR code image URL
 * into the screen through QrCodeImageTarget.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class MiniProgramQrCallback extends BaseCallback<MiniProAndRunTimeBean> {
    final GroupWebActivity host;

    MiniProgramQrCallback(GroupWebActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, MiniProAndRunTimeBean t) {
        // Loading is hidden when the response arrives, before the image itself has downloaded.
        this.host.hideLoading();
        if (t != null && t.getReturnValue() == 0) {
            MiniProAndRunTimeBean.ReturnDataBean data = t.getReturnData();
            if (data != null) {
                String qcodeurl = data.getQcodeurl();

                // Whether sharing by image is possible is decided later, when QrCodeImageTarget
                // sets the host's loaded flag.
                GlideImageLoader.loadInto(this.host.getActivity2(), qcodeurl, new QrCodeImageTarget(this));
            }
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        this.host.hideLoading();
    }

    public void onFailure(Request request, Exception e) {
        this.host.hideLoading();
    }

    public void onRequestBefore() {
        this.host.showLoading();
    }
}
