/*
 * Callback for the run-record request started by RunRecordClickListener. It shows the host
 * activity's loading indicator before the request, hides it on every outcome, and on success opens
 * RecordDataActivity with the record under "data". The record is completed from the adapter's
 * pendingBean, which the click set to the tapped item. A null record or a failed request shows a
 * toast instead.
 */
package com.garberen.adapter;

import android.os.Bundle;

import com.garberen.activity.me.RecordDataActivity;
import com.garberen.api.BaseCallback;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.ToastUtil;
import com.garberen.util.UnitStripper;

import okhttp3.Request;
import okhttp3.Response;

class RecordDetailCallback extends BaseCallback<HistoryItemEntity> {
    final DiscoverLiveAdapter adapter;

    RecordDetailCallback(DiscoverLiveAdapter discoverLiveAdapter) {
        adapter = discoverLiveAdapter;
    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity historyItemEntity) {
        adapter.baseActivity.hideLoading();
        if (historyItemEntity != null) {
            // A missing or empty data type or sport data defaults to "0", so the record screen
            // gets a value for each.
            if (historyItemEntity.getDatatype() == null || historyItemEntity.getDatatype().equals("")) {
                historyItemEntity.setDatatype("0");
            }
            if (historyItemEntity.getSportData() == null || historyItemEntity.getSportData().equals("")) {
                historyItemEntity.setSportData("0");
            }

            // Title, name and avatar come from the pending feed item rather than the record. The
            // title is the item's datetime passed through UnitStripper.stripUnitSuffix.
            historyItemEntity.setmTitle(UnitStripper.stripUnitSuffix(adapter.pendingBean.getDatetime()));
            historyItemEntity.setUsername(adapter.pendingBean.getNickname());
            historyItemEntity.setUserImage(adapter.pendingBean.getImage());
            // Sets the static ApiUrls.recordDetailSource to 2 before the activity starts.
            ApiUrls.recordDetailSource = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", historyItemEntity);
            ActivityNavigator.startActivity(adapter.hostContext, RecordDataActivity.class, bundle);
        } else {
            // A null body is treated as a deleted record, and a toast says so.
            ToastUtil.showToast(adapter.hostContext, "该条记录已被删除");
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        adapter.baseActivity.hideLoading();
        // Both error paths show the same load-failed toast.
        ToastUtil.showToast(adapter.hostContext, "加载失败，请稍后重试");
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.baseActivity.hideLoading();
        ToastUtil.showToast(adapter.hostContext, "加载失败，请稍后重试");
    }

    @Override
    public void onRequestBefore() {
        adapter.baseActivity.showLoading();
    }
}
