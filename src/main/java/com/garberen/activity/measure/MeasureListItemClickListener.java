/*
 * On a long press of a type-one list row, this opens a delete confirmation dialog and passes the
 * row position on to DeleteConfirmListener, which carries out the delete.
 */
package com.garberen.activity.measure;

import android.view.View;

import com.garberen.base.TwoTypeAdapter;
import com.garberen.util.DialogHelper;

/**
 * [测量记录列表] 监听器<br/>
 */
class MeasureListItemClickListener implements TwoTypeAdapter.OnTypeOneLongClickListener {
    final MeasureDataListActivity activity;

    MeasureListItemClickListener(MeasureDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The position is looked up in the items list only when the user confirms, not now.
        DialogHelper.showChoiceDialogWithListener(activity.getActivity2(), "确定删除该条记录", "", "", "", new DeleteConfirmListener(this, position));
    }
}
