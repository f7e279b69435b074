/*
 * Confirm handler of the delete dialog for one list row, created with that row's position.
 */
package com.garberen.activity.me;

import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.callback.ConfirmListener;

class DeleteRecordConfirmListener implements ConfirmListener {
    final int position;

    @Override
    public void confirm() {
        // The row is looked up by its adapter position only when the user confirms. Its entity is
        // kept on the activity so the delete callback can remove that same entry afterwards.
        RecycleViewItemData recycleViewItemData = activity.activity.itemList.get(position);
        activity.activity.currentEntity = (HistoryItemEntity) recycleViewItemData.getT();
        FocusApi.deleteRunRecord(activity.activity.currentEntity.getRid() + "", activity.activity.deleteCallback);
    }

    @Override
    public void cancel() {

    }

    DeleteRecordConfirmListener(RecordLongClickListener activity2, int position2) {
            activity = activity2;
            position = position2;
        }

        final RecordLongClickListener activity;
}
