/*
 * Fills the earning screen from the server response and uses two flags to show or hide optional
 * sections. Loading is shown before the request and hidden on success, error and failure; error
 * and failure change nothing else.
 */
package com.garberen.activity.score;

import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.ScoreEarnBean;

import okhttp3.Request;
import okhttp3.Response;

class ScoreEarnCallback extends BaseCallback<ScoreEarnBean> {

    final ScoreEarnActivity activity;

    ScoreEarnCallback(ScoreEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, ScoreEarnBean bean) {
        activity.hideLoading();
        if (bean != null) {
            ScoreEarnBean.ReturnDataBean returnData = bean.getReturnData();

            if (returnData != null) {

                activity.detailUrl = returnData.getDetailurl();

                activity.scoreText.setText(returnData.getScore());

                String checkinMaxScore = returnData.getCheckinmaxscore();
                // A check-in maximum of "5" is shown as "1~5积分", a range starting at one point.
                activity.checkinMaxScoreText.setText("1~" + checkinMaxScore + "积分");

                String onekiloScore = returnData.getOnekiloscore();
                // A value of "10" is shown as "1km/10积分", the points earned per kilometre.
                activity.onekiloScoreText.setText("1km/" + onekiloScore + "积分");

                String showShare = returnData.getShowshare();

                // Only the exact string "1" shows the share section; null or any other value hides
                // it.
                if ("1".equals(showShare)) {
                    activity.shareLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.shareLayout.setVisibility(View.GONE);
                }

                String showNewUserPraise = returnData.getShownewuserpraise();

                // The new-user score is read and shown only when its section is visible.
                if ("1".equals(showNewUserPraise)) {
                    activity.newUserPraiseLayout.setVisibility(View.VISIBLE);
                    String newUserPraiseScore = returnData.getNewuserpraisescore();
                    activity.newUserPraiseScoreText.setText(newUserPraiseScore + "积分");
                } else {
                    activity.newUserPraiseLayout.setVisibility(View.GONE);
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
