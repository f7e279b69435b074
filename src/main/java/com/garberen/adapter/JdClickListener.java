/*
 * Forwards a shop-button click to ChatAdapter.openJdShop, using the adapter's activity as the
 * context.
 */
package com.garberen.adapter;

import android.view.View;

class JdClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    JdClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openJdShop(adapter.activity);
    }
}
