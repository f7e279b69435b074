/*
 * Refills the gallery pages that RecordDataSharePagerActivity already holds with a new set of
 * share pictures. The loading indicator shows during the request and hides on every outcome.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RunShareImageBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class RecordDataShareImageCallback extends BaseCallback<RunShareImageBean> {
    final RecordDataSharePagerActivity activity;

    RecordDataShareImageCallback(RecordDataSharePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, RunShareImageBean runShareImageBean) {
        activity.hideLoading();
        // A nonzero returnValue, like an error or a failure, changes nothing beyond hiding the
        // indicator.
        if (runShareImageBean.getReturnValue() == 0) {
            RunShareImageBean.ReturnDataBean data = runShareImageBean.getReturnData();
            if (data != null) {
                List<RunShareImageBean.ReturnDataBean.ShareimgsBean> shareimgs2 = data.getShareimgs();
                // Pages and pictures pair by index. With 3 fragments and 2 pictures, pages 0 and 1
                // get a new share id and background, and page 2 keeps its old ones. Any pictures
                // beyond the fragment count are skipped.
                for (int i = 0; i < activity.fragments.size(); i++) {
                    activity.viewPager.setCurrentItem(0);
                    activity.setProgressVisible(false);
                    RecordDataGalleryFragment fragment = (RecordDataGalleryFragment) activity.fragments.get(i);
                    if (i < shareimgs2.size()) {
                        // Clearing the logo and mini saved flags marks each refilled page as not
                        // yet saved with its new background.
                        fragment.setLogoSaved(false);
                        fragment.setMiniSaved(false);
                        fragment.setShareUrl(shareimgs2.get(i).getId());
                        fragment.setBackgroundUrl(shareimgs2.get(i).getImg());
                    }
                }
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
