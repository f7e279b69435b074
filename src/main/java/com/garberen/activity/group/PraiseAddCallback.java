/*
 * Handles the reply to praising the newest live post on the running activity. On code 0 it marks
 * the post as praised, switches the star to the pressed icon and adds one to the praiseCount
 * string that GroupRunInfoCallback loaded. Any other code, an error or a failure only hides the
 * loading indicator.
 */
package com.garberen.activity.group;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class PraiseAddCallback extends BaseCallback<CodeMsgBean> {
    final GroupRunningActivity activity;

    PraiseAddCallback(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean body) {
        this.activity.hideLoading();
        if (body != null && body.getCode() == 0) {
            this.activity.isPraised = true;
            this.activity.livePraiseIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.group_run_star_press));
            if (StringUtils.isNotEmpty(this.activity.praiseCount)) {
                // The count is parsed, incremented and stored back as a string; e.g. "7" becomes
                // "8". An empty count is left alone, and the label is not updated.
                this.activity.praiseCount = "" + (Integer.valueOf(this.activity.praiseCount).intValue() + 1);
                this.activity.livePraiseCountText.setText(this.activity.praiseCount);
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        this.activity.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.activity.hideLoading();
    }
}
