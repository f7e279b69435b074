/*
 * Receives the live list for the run screen as a raw string and feeds it into the activity's
 * liveList. The barrage message then tells the activity the data is there. Errors and network
 * failures leave liveList as it was.
 */
package com.garberen.activity.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.JsonUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses the live list, appends it, resets lastSpeedCode to 0 and posts MSG_BARRAGE_LOADED. A parse failure
 * is printed and nothing is added.
 */
class DiscoverLiveCallback extends BaseCallback<String> {
    final IndoorStartRunActivity activity;

    DiscoverLiveCallback(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, String s) {
        try {
            List<DiscoverLiveBean> liveBeanList = JsonUtil.parseList(s,
                    DiscoverLiveBean.class);
            // Items are appended, not replaced, so each successful response grows the list;
            // entries that arrive twice appear twice.
            activity.liveList.addAll(liveBeanList);
            // The reset happens before the message is queued, so the handler sees lastSpeedCode as
            // 0.
            activity.lastSpeedCode = 0;
            activity.messageHandler.sendEmptyMessage(IndoorStartRunActivity.MSG_BARRAGE_LOADED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int id, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
