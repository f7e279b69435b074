/*
 * Stores downloaded sport history for the record statistics screen and then draws it. A non-empty
 * body is parsed as a list of HistoryItemEntity, each item is inserted into the activity's
 * historyStore, and then the day or week view is selected and loaded. Every outcome closes the
 * progress dialog opened in onRequestBefore; errors and failures do nothing else.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.JsonUtil;
import com.garberen.util.StringUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RecordDataCallback extends BaseCallback<String> {
    final RecordDataStatisticsActivity activity;

    RecordDataCallback(RecordDataStatisticsActivity recordDataStatisticsActivity) {
        this.activity = recordDataStatisticsActivity;
    }

    @Override
    public void onSuccess(Response response, String str) {
        this.activity.dismissProgressDialog();
        if (StringUtils.isNotEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // An err key is only logged; the body still goes through list parsing and the view
                // reload.
                if (jSONObject.has("err")) {
                    Log.e("RecordDataStatisticsAct", "onSuccess: no record," + jSONObject.get("err"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                List<HistoryItemEntity> parseList = JsonUtil.parseList(str, HistoryItemEntity.class);
                if (!(parseList == null || parseList.size() <= 0)) {
                    for (HistoryItemEntity historyItemEntity : parseList) {
                        // A blank datatype or sportData is stored as "0", so inserted items never
                        // hold null or empty values in these two fields.
                        if (historyItemEntity.getDatatype() == null || historyItemEntity.getDatatype().equals("")) {
                            historyItemEntity.setDatatype("0");
                        }
                        if (historyItemEntity.getSportData() == null || historyItemEntity.getSportData().equals("")) {
                            historyItemEntity.setSportData("0");
                        }
                        this.activity.historyStore.insert(historyItemEntity);
                    }
                }
            } catch (Exception e2) {
                // A parse or insert failure is printed and skipped; items inserted before it stay
                // stored, and the view still reloads.
                e2.printStackTrace();
            }
            // Any extraValue except the exact string TYPE_WEEK, null included, opens the day view.
            if (this.activity.extraValue == null || !this.activity.extraValue.equals("TYPE_WEEK")) {
                this.activity.dayRadio.setChecked(true);
                this.activity.loadDayData();
            } else {
                this.activity.weekRadio.setChecked(true);
                this.activity.loadWeekData();
            }
        }
    }

    @Override
    public void onError(Response response, int i, Exception exception) {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onRequestBefore() {
        this.activity.showProgressDialog();
    }
}
