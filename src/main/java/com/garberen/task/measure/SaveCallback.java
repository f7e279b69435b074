/*
 * Handles the reply to a save made through FocusApi. When the JSON reply has an id, it replaces
 * the bean's local id in the database with that server id. The failure, error and pre-request
 * hooks do nothing, so in those cases the local row keeps its id.
 */
package com.garberen.task.measure;

import com.garberen.api.BaseCallback;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveCallback extends BaseCallback<String> {
    final MeasureDataDao database;
    final MeasureDataBean bean;

    SaveCallback(MeasureDataDao dao, MeasureDataBean b) {
        database = dao;
        bean = b;
    }

    public void onSuccess(Response response, String s) {
        try {
            int id;
            JSONObject obj = new JSONObject(s);
            if (obj.has("id")) {
                id = obj.getInt("id");
                // The first argument is the old local id taken from the bean and the second is the
                // server id, both as strings.
                database.updateMeasureId(bean.getId() + "", id + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(Request request, Exception e) {
    }

    public void onError(Response response, int i, Exception e) {
    }

    public void onRequestBefore() {
    }
}
