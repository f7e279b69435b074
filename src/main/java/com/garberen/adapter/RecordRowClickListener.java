/*
 * Forwards a click on a record row to BodyMeasureAdapter's item listener. It turns the row
 * position into an entry with adapter.itemAt(position) and passes 0 as the listener's first
 * argument.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.base.TwoTypeAdapter;

/**
 * 体测记录行点击: 把行的位置换成该行的条目, 交给 BodyMeasureAdapter.OnItemClickListener.
 */
class RecordRowClickListener implements TwoTypeAdapter.OnTypeOneClickListener {
    final BodyMeasureAdapter adapter;
    final BodyMeasureAdapter.OnItemClickListener listener;

    RecordRowClickListener(BodyMeasureAdapter adapter, BodyMeasureAdapter.OnItemClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        listener.onItemClick(0, adapter.itemAt(position));
    }
}
