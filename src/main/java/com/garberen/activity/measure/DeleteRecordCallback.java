/*
 * Handles the server reply for deleting one measurement on the list screen. It shows loading
 * before the request and hides it in each outcome callback. On a return value of 0 it removes the
 * record from local storage and from the list, then rebuilds the rows.
 */
package com.garberen.activity.measure;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class DeleteRecordCallback extends BaseCallback<CodeMsgBean> {
    final MeasureDataListActivity activity;

    DeleteRecordCallback(MeasureDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        activity.hideLoading();
        // A null body only hides the loading view and shows no toast.
        if (codeMsgBean != null) {
            if (codeMsgBean.getReturnValue() == 0) {
                activity.showToast("删除成功");
                if (activity.dataManager != null) {
                    // Relies on dateFilter and selectedData having been set by
                    // DeleteConfirmListener before the request. The local store, the in-memory
                    // list and the shown rows are updated in that order. If dataManager is null,
                    // the success toast still shows but nothing is removed.
                    activity.dataManager.deleteMeasure(activity.dateFilter);
                    activity.dataList.remove(activity.selectedData);
                    activity.buildListItems();
                }
            } else {
                activity.showToast("删除失败");
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.showToast("删除失败");
        activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Log.e("MeasureDataListActivity", "onFailure: ");
        activity.showToast("删除失败");
        activity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        Log.e("MeasureDataListActivity", "onRequestBefore: ");
        activity.showLoading();
    }
}
