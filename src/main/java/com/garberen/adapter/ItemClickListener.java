/*
 * Forwards a click on a bracelet row to the owning adapter's itemClickListener, passing the row's
 * itemView and the position captured when this listener was built.
 */
package com.garberen.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BraceletDeviceAdapter owner;
    final BraceletDeviceAdapter.BraceletViewHolder holder;
    final int position;

    ItemClickListener(BraceletDeviceAdapter owner, BraceletDeviceAdapter.BraceletViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at construction, so a row that later moves still reports its old
        // index.
        owner.itemClickListener.onItemClick(holder.itemView, position);
    }
}
