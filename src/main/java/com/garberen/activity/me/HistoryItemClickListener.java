package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.base.TwoTypeAdapter.OnTypeOneClickListener;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

class HistoryItemClickListener implements OnTypeOneClickListener {
    final RecordDataListActivity activity;

    HistoryItemClickListener(RecordDataListActivity recordDataListActivity) {
        this.activity = recordDataListActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sets the shared static ApiUrls.recordDetailSource to 2 before opening the detail screen, and every
        // later reader of that field sees it.
        ApiUrls.recordDetailSource = 2;
        // The item at this position must wrap a HistoryItemEntity, or the cast throws
        // ClassCastException.
        HistoryItemEntity itemEntity = (HistoryItemEntity) this.activity.itemList.get(position).getT();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", itemEntity);
        ActivityNavigator.navigateWithBundle(this.activity.getActivity2(), RecordDataActivity.class, bundle);
    }
}
