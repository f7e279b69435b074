/*
 * On tap, records the row's group as the adapter's selectedGroup and sends the join request with
 * the shared applyCallback, which later reads that field; nothing happens while the adapter's
 * context is null.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupBean;

/**
 * @Title: GroupApplyClickListener.java
 * @Package com.garberen.adapter
 * @Description: TODO(加入申请的点击事件)
 */
class GroupApplyClickListener implements View.OnClickListener{
	final GroupListAdapter adapter;
	final GroupBean.GroupDataBean group;

	GroupApplyClickListener(GroupListAdapter adapter, GroupBean.GroupDataBean group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if(adapter.context!=null) {
			adapter.selectedGroup = group;
			FocusApi.groupApply(group.getGroupid(), adapter.applyCallback);
		}
	}
}
