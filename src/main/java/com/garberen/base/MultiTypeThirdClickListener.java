/*
 * Relays a click on a type 2 row to thirdItemClickListener. The position comes from
 * getLayoutPosition, the slot from the last layout pass, which may trail a recent data change.
 */
package com.garberen.base;

import android.view.View;

class MultiTypeThirdClickListener implements View.OnClickListener {

    final MultiTypeAdapter adapter;
    final MultiTypeAdapter.ViewHolderType2 holder;

    MultiTypeThirdClickListener(MultiTypeAdapter adapter, MultiTypeAdapter.ViewHolderType2 holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.thirdItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }
}
