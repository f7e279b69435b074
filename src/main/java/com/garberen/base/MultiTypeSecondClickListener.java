/*
 * Passes a click on a type 1 row to the adapter's secondItemClickListener, read at click time,
 * with the row view and its layout position.
 */
package com.garberen.base;

import android.view.View;

class MultiTypeSecondClickListener implements View.OnClickListener {

    final MultiTypeAdapter adapter;
    final MultiTypeAdapter.ViewHolderType1 holder;

    MultiTypeSecondClickListener(MultiTypeAdapter adapter, MultiTypeAdapter.ViewHolderType1 holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.secondItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }
}
