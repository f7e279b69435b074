/*
 * Forwards the other shop button's click to ChatAdapter.openTaobaoShop, using the adapter's
 * activity as the context.
 */
package com.garberen.adapter;

import android.view.View;

class TaobaoClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    TaobaoClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openTaobaoShop(adapter.activity);
    }
}
