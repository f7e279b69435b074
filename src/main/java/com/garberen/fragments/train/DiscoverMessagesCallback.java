/*
 * Handles the reply to a discover-messages request for MainSportFragment. The body is parsed as a
 * JSON array into DiscoverMessageBean objects. When at least one arrives, the fragment's message
 * dot is shown and each message is saved to its message store. The failure, error and pre-request
 * hooks do nothing.
 */
package com.garberen.fragments.train;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverMessageBean;
import com.garberen.util.JsonUtil;
import com.garberen.util.Logger;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

class DiscoverMessagesCallback extends BaseCallback<String> {
    final MainSportFragment owner;

    DiscoverMessagesCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, String result) {
        if (result != null) {
            Logger.logError("MainSportFragment", "onSuccess: result=" + result);
            try {
                // Parsing into a JSONArray first means a body that is not an array throws
                // JSONException. That exception is caught and only printed, so nothing is shown or
                // saved.
                JSONArray array = new JSONArray(result);
                String json = array.toString();
                List<DiscoverMessageBean> messageBeanList = JsonUtil.parseList(json,DiscoverMessageBean.class);
                if (messageBeanList != null && messageBeanList.size() > 0) {
                    owner.messageDot.setVisibility(View.VISIBLE);
                    // Reversing the list means it is saved from its last element to its first.
                    Collections.reverse(messageBeanList);
                    for (DiscoverMessageBean data : messageBeanList) {
                        owner.messageStore.saveMessage(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

}
