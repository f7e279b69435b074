/*
 * Parses the ranking response for RecordRankFragment and hands the caller's own entry and the
 * ranking list to the fragment. It then records that the current filter combination has been
 * loaded. Loading is shown before the request and hidden on every outcome.
 */
package com.garberen.fragments.me;

import com.google.gson.Gson;
import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.util.JsonUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordRankResponseCallback extends BaseCallback<String> {

    final RecordRankFragment fragment;

    RecordRankResponseCallback(RecordRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestBefore() {
        this.fragment.showLoading();
    }

    @Override
    public void onSuccess(Response response, String res) {
        this.fragment.hideLoading();
        try {
            JSONObject object = new JSONObject(res);
            // A missing "myself" key yields a null entry. A missing or empty "ranking" array
            // leaves rankings null, and both are passed on as null.
            DiscoverRankBean myselfRank = object.has("myself") ? new Gson().fromJson(object.getString("myself"), DiscoverRankBean.class) : null;
            List<DiscoverRankBean> rankings = null;
            if (object.has("ranking")) {
                JSONArray jsonArray = object.getJSONArray("ranking");
                if (jsonArray != null && jsonArray.length() > 0) {
                    rankings = JsonUtil.parseList(jsonArray.toString(), DiscoverRankBean.class);
                }
            }
            // The empty-view flag is set before the items are appended, on every successful parse.
            this.fragment.setEmptyVisible(true);
            this.fragment.appendRankItems(myselfRank, rankings);
            // Marks the current filters as fetched, with the key built as
            // focusType-paramValue-listType; for example, 1, 7 and 0 give "1-7-0". A JSONException
            // skips this step, so that combination stays unmarked.
            this.fragment.requestedParams.put(new StringBuilder().append(this.fragment.focusType).append("-").append(this.fragment.paramValue).append("-").append(this.fragment.listType).toString(), Boolean.valueOf(true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        this.fragment.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.fragment.hideLoading();
    }
}
