/*
 * Reply handler for a single-record fetch on the record list. Loading is shown before the request
 * and hidden on every outcome, and a null reply changes nothing.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.HistoryItemEntity;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stores one fetched record in the local history store and redraws the list from it.
 */
class RecordSaveCallback extends BaseCallback<HistoryItemEntity> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity entity) {
        activity.hideLoading();
        if (entity != null) {
            // A null or empty datatype or sportData is set to "0" before the insert, so the stored
            // row never holds a null or empty value in those fields.
            if(entity.getDatatype()==null|| entity.getDatatype().equals("")){
                entity.setDatatype("0");
            }
            if(entity.getSportData()==null|| entity.getSportData().equals("")){
                entity.setSportData("0");
            }
            activity.historyStore.insert(entity);
            // The whole list is reread from the store for the current uid instead of being
            // appended to, so the screen matches what was saved.
            activity.showHistoryList(activity.historyStore.findAll(activity.uid), false);
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
    }

    RecordSaveCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
