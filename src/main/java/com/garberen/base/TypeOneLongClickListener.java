package com.garberen.base;

import android.view.View;

class TypeOneLongClickListener implements View.OnLongClickListener {

    final TwoTypeAdapter adapter;
    final TwoTypeAdapter.ViewHolderTypeOne holder;

    TypeOneLongClickListener(TwoTypeAdapter adapter, TwoTypeAdapter.ViewHolderTypeOne holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public boolean onLongClick(View v) {
        adapter.typeOneLongClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        // Returning true marks the long press handled, so the ordinary click listener does not
        // fire on release.
        return true;
    }
}
