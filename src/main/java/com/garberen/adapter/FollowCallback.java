/*
 * Handles the follow request's response for PersonListAdapter. It shows the activity's loading
 * indicator before the request and dismisses it on every outcome. On result code 0 it marks the
 * adapter's selectedPerson as followed and redraws the list.
 */
package com.garberen.adapter;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: FollowCallback.java
 * @Package com.garberen.adapter
 * @Description: TODO(关注的回调)
 */
class FollowCallback extends BaseCallback<CodeMsgBean> {
	final PersonListAdapter adapter;

	FollowCallback(PersonListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRequestBefore() {
		adapter.activity.showLoading();
	}

	@Override
	public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
		adapter.activity.dismissLoading();

		if (codeMsgBean != null) {
			// 判断关注状态
			switch (codeMsgBean.getCode()) {
				case 1100:
					// 用户不存在
					adapter.activity.showToast("该用户不存在");
					break;
				case 0:
					// 关注成功
					adapter.activity.showToast("关注成功");
					// State "1" makes bindItem show the gray, non-clickable followed button;
					// selectedPerson was set by the click listener just before the request.
					adapter.selectedPerson.setState("1");
					adapter.notifyDataSetChanged();
					break;
				case 1102:
					adapter.activity.showToast("您已经关注TA了");
					break;
			}
		}
	}

	@Override
	public void onError(Response response, int errorCode, Exception e) {
		adapter.activity.dismissLoading();
	}

	@Override
	public void onFailure(Request request, Exception e) {
		adapter.activity.dismissLoading();
	}
}
