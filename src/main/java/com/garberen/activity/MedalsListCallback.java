/*
 * Fetches the medals summary: shows loading before the request and hides it on every outcome. On a
 * zero return value the data is stored in the activity's medalData. If that data is present, the
 * avatar is loaded with a placeholder icon, the earned count is shown and the pager adapter is
 * told its data changed.
 */
package com.garberen.activity;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.MedalsListBean;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class MedalsListCallback extends BaseCallback<MedalsListBean> {
    private final MedalsActivity activity;

    MedalsListCallback(MedalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, MedalsListBean result) {
        activity.hideLoading();
        if (result.getReturnValue() == 0) {
            // medalData is replaced even when the new value is null, in which case the header
            // views keep their previous content.
            activity.medalData = result.getReturnData();
            //刷新数据
            if (activity.medalData != null) {
                // 加载用户头像
                GlideImageLoader.loadWithPlaceholder(activity.getActivity2(), activity.medalData.getHeadicon(),
                        R.drawable.icon1,
                        activity.avatarImage);
                activity.medalCountText.setText("共获得" + activity.medalData.getHaveget() + "枚勋章");
                activity.pagerAdapter.notifyDataSetChanged();
            }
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
