/*
 * Reconciles the local run history with the server's list of record ids for the current user. The
 * reply's "rids" field is a comma-separated list. Local rows missing from that list are deleted
 * when they were never uploaded, and server ids missing locally are fetched one by one. Loading is
 * shown before the request and hidden on every outcome.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RecordSyncCallback extends BaseCallback<String> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, String jsonStr) {
        activity.hideLoading();
        try {
            JSONObject result = new JSONObject(jsonStr);
            if (result.has("count")) {
                result.getString("count");
            }
            if (result.has("rids")) {
                String rids = result.getString("rids");
                // An invalid rids string skips the whole reconcile, so nothing is deleted or
                // fetched.
                if (StringUtils.isValid(rids)) {
                    boolean needReload = false;
                    // localRids is read once, before any deletions, so the fetch loop below
                    // compares against the rows that were present at the start.
                    ArrayList<String> localRids = activity.historyStore.getRids(activity.uid);//本地数据库

                    //比较本地和服务端同步多余的数据
                    for (String localRid : localRids) {
                        // Each local rid is matched as a whole entry of the server's list.
                        if (!Arrays.asList(rids.split(",")).contains(localRid)) {
                            //如果本地记录在服务器上已经不存在，且未上传过，删除本地的
                            if (activity.historyStore.findByRid(localRid, activity.uid).getIs_upload() == 0) {
                                // Only rows with is_upload 0 are removed. For example, local rids
                                // 1, 2 and 3 checked against server "2,3" delete row 1 if its flag
                                // is 0 and keep it otherwise.
                                activity.historyStore.deleteByRid(activity.uid, localRid);
                                needReload = true;
                            }
                        }
                    }
                    String[] ridArr = rids.split(",");
                    // Server rids are matched as whole entries of the local list.
                    for (String serverRid : ridArr) {
                        if (!localRids.contains(serverRid)) {
                            // Each missing server rid starts its own fetch with the activity's
                            // history callback. For example, server "2,3,4" checked against local
                            // 1, 2 and 3 fetches 4.
                            FocusApi.getRunRecord(serverRid, activity.historyCallback);
                            needReload = true;
                        }
                    }
                    // The list is redrawn from the local store when a fetch was started or a
                    // local record was deleted.
                    if (needReload) {
                        List<HistoryItemEntity> list = activity.historyStore.findAll(activity.uid);
                        activity.showHistoryList(list, false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
    }

    RecordSyncCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
