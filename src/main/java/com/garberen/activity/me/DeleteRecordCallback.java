/*
 * Handles the server reply to deleting a run record from the record list. Loading is shown before
 * the request and hidden on every outcome. Failures and errors each toast a deletion failure.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteRecordCallback extends BaseCallback<String> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.showToast("删除失败");
    }

    @Override
    public void onSuccess(Response response, String responseBody) {
        activity.hideLoading();
        // The body is first read as a JSON array and its first item is taken as an int. Any value
        // other than -1 counts as success, and that value is then used as the rid to delete from
        // the local store.
        try {
            JSONArray list = new JSONArray(responseBody);
            int err = (int) list.get(0);
            if (err != -1) {
                activity.showToast("删除成功");
                activity.historyStore.deleteByRid(FocusApi.getPerson().getUid(), err + "");
                // currentEntity is set by the confirm listener before the request is sent, so it
                // names the row the user chose.
                activity.historyList.remove(activity.currentEntity);
                activity.showHistoryList(activity.historyList, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is then also tried as a JSON object so that a server "msg" can be toasted.
        // Whichever parse does not fit the body prints its exception and is skipped.
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("msg")) {
                activity.showToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
        activity.showToast("删除失败");
    }

    DeleteRecordCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
