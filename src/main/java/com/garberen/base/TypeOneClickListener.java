/*
 * Relays a click on a type 1 row to the adapter's typeOneClickListener, read at click time, with
 * the row view and its layout position.
 */
package com.garberen.base;

import android.view.View;

class TypeOneClickListener implements View.OnClickListener {

    final TwoTypeAdapter adapter;
    final TwoTypeAdapter.ViewHolderTypeOne holder;

    TypeOneClickListener(TwoTypeAdapter adapter, TwoTypeAdapter.ViewHolderTypeOne holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.typeOneClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());

    }
}
