/*
 * Reverses a praise in the group user list. Loading is shown while the request runs. On a zero
 * result code the callback resets the selected user's state, icon and count, using the
 * selectedUser, praiseIcon and praiseCount that the adapter holds from the last click.
 */
package com.garberen.adapter.group;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupCancelPraiseCallback extends BaseCallback<CodeMsgBean> {
    final GroupUsersAdapter adapter;

    GroupCancelPraiseCallback(GroupUsersAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onRequestBefore() {
        adapter.activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        adapter.activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        adapter.activity.hideLoading();
        // Only a non-null result with code 0 changes anything; a failure, an error or another code
        // just hides the loading view.
        if (codeMsgBean != null && codeMsgBean.getCode() == 0) {
            adapter.selectedUser.setState("0");
            adapter.praiseIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.praise));
            if (StringUtils.isInteger(adapter.selectedUser.getPraise())) {
                // A count of "5" becomes 4 in both the label and the bean; a count that is not an
                // integer is left as it is.
                int praiseCount = Integer.valueOf(adapter.selectedUser.getPraise()) - 1;
                adapter.praiseCount.setText("" + praiseCount);
                adapter.selectedUser.setPraise("" + praiseCount);
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.activity.hideLoading();
    }
}
