/*
 * Fills the score screen from the summary response: the rules address, the balance and the points
 * about to lapse. It also shows the current month and stores it as year and month, and appends the
 * first records to the shared list. Loading is shown before the request and hidden on success,
 * error and failure.
 */
package com.garberen.activity.score;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.ScoreBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class ScoreCallback extends BaseCallback<ScoreBean> {

    final MyScoreActivity activity;

    ScoreCallback(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, ScoreBean bean) {
        activity.hideLoading();
        if (bean != null) {
            ScoreBean.ReturnDataBean returnData = bean.getReturnData();
            if (returnData != null) {

                activity.detailUrl = returnData.getDetailurl();

                activity.scoreText.setText(returnData.getScore());
                activity.willValidScoreText.setText(returnData.getWillvalidscore());

                // 初始化月份
                String curMonth = returnData.getCurmonth();
                if (curMonth != null) {
                    // A value without a hyphen leaves the stored year and month unchanged, though
                    // the label below still shows the raw value.
                    String[] split = curMonth.split("-");
                    if (split.length > 1) {
                        activity.year = split[0];
                        activity.month = split[1];
                    }
                }
                activity.monthText.setText(returnData.getCurmonth());

                List<ScoreBean.ReturnDataBean.ScoredetailBean> details = returnData.getScoredetail();

                // Records are appended rather than replacing the list; a missing or empty list
                // shows the empty view, and the recycler's own visibility is not changed here.
                if (details != null && details.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.scoreDetails.addAll(details);
                    activity.adapter.setData(activity.scoreDetails);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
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
