/*
 * Handles a page of score records for the chosen month. A page with records is appended to the
 * shared list and shown. Otherwise the empty view replaces the list, unless the request was
 * load-more, so a load-more with no more records keeps what is already shown.
 */
package com.garberen.activity.score;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.ScoreBean;
import com.garberen.bean.score.ScoreDetailBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class ScoreDetailCallback extends BaseCallback<ScoreDetailBean> {

    final MyScoreActivity activity;

    ScoreDetailCallback(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, ScoreDetailBean bean) {
        activity.hideLoading();
        if (bean != null) {

            // A returnValue other than 0 is handled like an empty page.
            if (bean.getReturnValue() == 0) {

                List<ScoreBean.ReturnDataBean.ScoredetailBean> details = bean.getReturnData();

                if (details != null && details.size() > 0) {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.scoreDetails.addAll(details);
                    activity.adapter.setData(activity.scoreDetails);
                    return;
                }
                // On load-more, an empty page only means the end of the list, so the views are
                // left alone.
                if (activity.loadType.equals("LOAD")) return;

            } else {
                if (activity.loadType.equals("LOAD")) return;
            }

            // Also reached when a successful page is empty on a load other than load-more.
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        // Error and failure only hide loading, leaving the list and views as they were.
        activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }
}
