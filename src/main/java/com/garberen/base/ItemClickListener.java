/*
 * Passes a click on a single-layout row to the adapter's itemClickListener, reading that field at
 * click time, with the row view and its layout position.
 */
package com.garberen.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseListAdapter adapter;
    final BaseListAdapter.BaseViewHolder holder;

    ItemClickListener(BaseListAdapter adapter, BaseListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }
}
