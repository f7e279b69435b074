/*
 * Long-press handler for list rows that asks for confirmation before deleting. The confirm
 * listener receives this object and the row position, so the row is resolved only when the user
 * confirms.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.base.TwoTypeAdapter;
import com.garberen.util.DialogHelper;

class RecordLongClickListener implements TwoTypeAdapter.OnTypeOneLongClickListener {
    RecordLongClickListener(RecordDataListActivity activity2) {
            activity = activity2;
        }

    @Override
    public void onItemClick(View view, int position) {
        DialogHelper.showChoiceDialogWithListener(activity.getActivity2(), "确定删除该条记录", "", "", "", new DeleteRecordConfirmListener(this, position));
    }

    final RecordDataListActivity activity;
}
