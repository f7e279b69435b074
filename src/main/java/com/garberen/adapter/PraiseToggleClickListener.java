/*
 * Click listener on a card's praise count. It sends a praise or a cancel-praise request for the
 * item's rid, depending on whether the bean is currently praised.
 */
package com.garberen.adapter;

import android.view.View;
import android.widget.TextView;

import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverLiveBean;

class PraiseToggleClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;
    final TextView praiseView;

    PraiseToggleClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean, TextView textView) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
        praiseView = textView;
    }

    @Override
    public void onClick(View v) {
        // pendingBean and pendingPraiseView must be set before the request, because the shared
        // callbacks read them to find the item and view to update.
        if (bean.isPraise()) {
            adapter.pendingBean = bean;
            adapter.pendingPraiseView = praiseView;
            FocusApi.groupCancelPraise(String.valueOf(bean.getRid()), adapter.cancelPraiseCallback);
        } else {
            adapter.pendingBean = bean;
            adapter.pendingPraiseView = praiseView;
            FocusApi.groupPraise(String.valueOf(bean.getRid()), adapter.praiseCallback);
        }
    }
}
