/*
 * Handles the group-join request's response for GroupListAdapter. It shows the activity's loading
 * indicator before the request and dismisses it on every outcome; network errors and failures also
 * toast a request-failed message.
 */
package com.garberen.adapter;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: GroupApplyCallback.java
 * @Package com.garberen.adapter
 * @Description: TODO(加入申请的回调)
 */
class GroupApplyCallback extends BaseCallback<GroupValueMsgBean> {
	final GroupListAdapter adapter;

	GroupApplyCallback(GroupListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRequestBefore() {
		adapter.activity.showLoading();
	}

	@Override
	public void onSuccess(Response response, GroupValueMsgBean groupCodeBean) {
		adapter.activity.dismissLoading();

		if (groupCodeBean != null) {
			// 判断加入状态
			switch (groupCodeBean.getReturnValue()) {
				case 0:
					ToastUtil.showToast(adapter.context, "申请成功");
					// The row is switched to joined only when selectedGroup is set and its
					// needapprove value is "0"; any other value leaves the apply button unchanged
					// after the success toast.
					if (adapter.selectedGroup != null && "0".equals(adapter.selectedGroup.getNeedapprove())) {
						adapter.selectedGroup.setJoined(1);
						adapter.notifyDataSetChanged();
					}
					break;
				case 101700:
					ToastUtil.showToast(adapter.context, "团信息不存在！");
					break;
			}
		}
	}

	@Override
	public void onError(Response response, int errorCode, Exception e) {
		adapter.activity.dismissLoading();
		ToastUtil.showToast(adapter.activity, "请求失败");
	}

	@Override
	public void onFailure(Request request, Exception e) {
		adapter.activity.dismissLoading();
		ToastUtil.showToast(adapter.activity, "请求失败");
	}
}
