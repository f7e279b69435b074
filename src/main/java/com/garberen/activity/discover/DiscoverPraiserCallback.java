/*
 * Fills the live detail screen with the praisers of its live item once FocusApi answers; start,
 * error and failure events are ignored, so a failed request leaves the list as it was.
 */
package com.garberen.activity.discover;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverPraiserBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class DiscoverPraiserCallback extends BaseCallback<DiscoverPraiserBean> {
    final DiscoverLiveDetailActivity activity;

    DiscoverPraiserCallback(DiscoverLiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {    }

    @Override
    public void onFailure(Request request, Exception e) {    }

    @Override
    public void onSuccess(Response response, DiscoverPraiserBean praiserBeen) {
        if (praiserBeen != null){
            int code = praiserBeen.getCode();
            // Starts empty so a non-zero code still replaces the bean's praisers with an empty
            // list rather than leaving old data.
            List<DiscoverPraiserBean.ResultBean> praiserList = new ArrayList<>();
            if (code == 0){
                praiserList = praiserBeen.getResult();
            }
            activity.liveBean.setPraiserList(praiserList);
            // Cleared before adding so the list holds exactly the one live bean, even if a
            // response arrives more than once.
            activity.liveList.clear();
            activity.liveList.add(activity.liveBean);
            activity.adapter.setItems(activity.liveList);
        }
    }


}
