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
        // Returning false marks the long press unhandled, so the ordinary click listener also
        // fires on release.
        return false;
    }
}
