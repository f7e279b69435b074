/*
 * Click listener on a card's record area. It stores the item as the adapter's pendingBean and
 * requests its run record by rid; RecordDetailCallback then opens the record.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverLiveBean;

class RunRecordClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    RunRecordClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }

    @Override
    public void onClick(View v) {
        // Set before the request because the callback reads the item's time, nickname and image
        // from it.
        adapter.pendingBean = bean;
        FocusApi.getRunRecord(String.valueOf(bean.getRid()), adapter.runRecordCallback);
    }
}
