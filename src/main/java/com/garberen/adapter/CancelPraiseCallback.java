/*
 * Network callback for cancelling a praise on a discover live item. It shows the host activity's
 * loading indicator before the request and hides it on every outcome. On success it updates the
 * bean and praise view that PraiseToggleClickListener stored in the adapter's pending fields just
 * before the call.
 */
package com.garberen.adapter;

import android.graphics.drawable.Drawable;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class CancelPraiseCallback extends BaseCallback<CodeMsgBean> {
    final DiscoverLiveAdapter adapter;

    CancelPraiseCallback(DiscoverLiveAdapter discoverLiveAdapter) {
        adapter = discoverLiveAdapter;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        adapter.baseActivity.hideLoading();
        // Only a non-null result with code 0 counts; any other result leaves the bean and the view
        // unchanged.
        if (codeMsgBean != null && codeMsgBean.getCode() == 0) {
            adapter.pendingBean.setIsPraise(false);
            Drawable dr = ActivityNavigator.getDrawable(adapter.hostContext, R.mipmap.label_praise_34x34);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            adapter.pendingPraiseView.setCompoundDrawables(dr, null, null, null);
            adapter.pendingBean.setPraise(adapter.pendingBean.getPraise() - 1);
            // The displayed number is parsed and lowered by one, so "12" becomes "11", matching
            // the bean's decremented count.
            adapter.pendingPraiseView.setText((Integer.valueOf(adapter.pendingPraiseView.getText().toString()) - 1)+"");
            // The change is broadcast to other screens only on the detail screen.
            if(adapter.detailMode)
            adapter.sendRefreshBroadcast(adapter.pendingBean);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        adapter.baseActivity.hideLoading();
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
