/*
 * Applies a praise to the user last clicked in GroupUsersAdapter. Loading is shown while the
 * request runs. On result code 0 the user's state becomes "1", the icon turns to praised and the
 * count rises by one.
 */
package com.garberen.adapter.group;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupPraiseCallback extends BaseCallback<CodeMsgBean> {
    final GroupUsersAdapter adapter;

    GroupPraiseCallback(GroupUsersAdapter adapter) {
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
        if (codeMsgBean != null && codeMsgBean.getCode() == 0) {
            adapter.selectedUser.setState("1");
            adapter.praiseIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.praised));
            // A count of "5" becomes 6 in both the label and the bean; a count that is not an
            // integer stays unchanged, though the state and icon still flip.
            if (StringUtils.isInteger(adapter.selectedUser.getPraise())) {
                int praiseCount = Integer.valueOf(adapter.selectedUser.getPraise()) + 1;
                adapter.praiseCount.setText("" + praiseCount);
                adapter.selectedUser.setPraise("" + praiseCount);
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        adapter.activity.hideLoading();
        e.printStackTrace();
    }
}
