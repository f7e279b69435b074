/*
 * Passes a click on a type 0 row to the adapter's firstItemClickListener, read at click time, with
 * the row view and its layout position.
 */
package com.garberen.base;

import android.view.View;

class MultiTypeClickListener implements View.OnClickListener {

    final MultiTypeAdapter adapter;
    final MultiTypeAdapter.ViewHolderType0 holder;

    MultiTypeClickListener(MultiTypeAdapter adapter, MultiTypeAdapter.ViewHolderType0 holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.firstItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }
}
