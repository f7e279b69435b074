/*
 * Network callback for praising a discover live item, following the same path as the cancel
 * callback. It shows the host activity's loading indicator before the request and hides it on
 * every outcome. On code 0 it marks the adapter's pending bean as praised, swaps in the bright
 * praise icon, and raises the bean's count and the displayed number by one.
 */
package com.garberen.adapter;

import android.graphics.drawable.Drawable;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class PraiseCallback extends BaseCallback<CodeMsgBean> {
    final DiscoverLiveAdapter adapter;

    PraiseCallback(DiscoverLiveAdapter discoverLiveAdapter) {
        adapter = discoverLiveAdapter;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        adapter.baseActivity.hideLoading();
        // Any other code, or a null body, leaves the bean and the view untouched.
        if (codeMsgBean != null && codeMsgBean.getCode() == 0) {
            adapter.pendingBean.setIsPraise(true);
            Drawable dr = ActivityNavigator.getDrawable(adapter.hostContext, R.mipmap.praise_bright);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            adapter.pendingPraiseView.setCompoundDrawables(dr, null, null, null);
            adapter.pendingBean.setPraise(adapter.pendingBean.getPraise() + 1);
            // "12" on screen becomes "13". The text must hold an integer, or Integer.valueOf
            // throws.
            adapter.pendingPraiseView.setText((Integer.valueOf(adapter.pendingPraiseView.getText().toString()) + 1) + "");
            // The refresh broadcast is sent only on the detail screen.
            if(adapter.detailMode)
            adapter.sendRefreshBroadcast(adapter.pendingBean);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        adapter.baseActivity.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.baseActivity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        adapter.baseActivity.showLoading();
    }
}
