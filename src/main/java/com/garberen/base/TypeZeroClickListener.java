/*
 * Relays a click on a type 0 row to the adapter's typeZeroClickListener, read at click time, with
 * the row view and its layout position.
 */
package com.garberen.base;

import android.view.View;

class TypeZeroClickListener implements View.OnClickListener {

    final TwoTypeAdapter adapter;
    final TwoTypeAdapter.ViewHolderTypeZero holder;

    TypeZeroClickListener(TwoTypeAdapter adapter, TwoTypeAdapter.ViewHolderTypeZero holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
            adapter.typeZeroClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());

    }
}
