/*
 * Runs when the user confirms deleting a list row. It reads the row at the stored position,
 * records that row's measurement and id on the list activity, and asks FocusApi to delete that id,
 * with the activity's deleteCallback handling the reply; cancel does nothing.
 */
package com.garberen.activity.measure;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.callback.ConfirmListener;

/**
 * [测量记录列表] 删除确认监听器<br/>
 */
class DeleteConfirmListener implements ConfirmListener {
    final MeasureListItemClickListener owner;
    final int position;

    DeleteConfirmListener(MeasureListItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void confirm() {
        RecycleViewItemData viewdata = owner.activity.items.get(position);
        owner.activity.selectedData = (MeasureDataBean) viewdata.getT();
        // dateFilter holds the record id as text, and DeleteRecordCallback later uses it to remove
        // the local copy.
        owner.activity.dateFilter = owner.activity.selectedData.getId() + "";
        FocusApi.deleteMeasureData(owner.activity.dateFilter, owner.activity.deleteCallback);
    }

    @Override
    public void cancel() {
    }
}
