/*
 * Loads the share details for a record. It stores the image URL and count, writes the count into
 * three subtitles, and starts a Glide load of the watermark image whose listener finishes the
 * flow. Missing data, an error or a failure closes the screen with a toast.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class RecordShareInfoCallback extends BaseCallback<MiniProAndRunTimeBean> {
  final RecordDataShareActivity activity;

  RecordShareInfoCallback(RecordDataShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {
    activity.showLoadingDialog();
  }

  @Override public void onSuccess(Response response, MiniProAndRunTimeBean miniProAndRunTimeBean) {
    if (miniProAndRunTimeBean != null) {
      MiniProAndRunTimeBean.ReturnDataBean bean = miniProAndRunTimeBean.getReturnData();
      // A body without return data dismisses the loading dialog, shows a failure toast and closes
      // the screen.
      if (bean == null) {
        activity.dismissLoadingDialog();
        activity.showToast("请求失败");
        activity.finish();
        return;
      }

      activity.imageUrl = bean.getQcodeurl();
      activity.mode = bean.getTimes();
      // The same value goes into all three subtitles, so 7 shows "7" in each.
      activity.subtitle1.setText(activity.mode + "");
      activity.subtitle2.setText(activity.mode + "");
      activity.subtitle3.setText(activity.mode + "");
      if (StringUtils.isNotEmpty(activity.imageUrl)) {
        GlideImageLoader.loadWithOptions(activity.getActivity2(), activity.imageUrl, activity.watermark, new GlideImageLoadListener(this));
        // With an image to load, the loading dialog stays up until the Glide listener handles the
        // result.
        return;
      }
    }
    activity.showToast("请求失败");
    activity.finish();
  }

  @Override public void onError(Response response, int errorCode, Exception e) {
    activity.dismissLoadingDialog();
    activity.showToast("请求失败");
    activity.finish();
  }

  @Override public void onFailure(Request request, Exception e) {
    activity.dismissLoadingDialog();
    activity.showToast("请求超时");
    activity.finish();
  }
}
