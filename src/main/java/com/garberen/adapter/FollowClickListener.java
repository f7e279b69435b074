/*
 * Records the tapped person as the adapter's selectedPerson, then sends the follow request with
 * the adapter's single shared callback, which reads that field when the response arrives.
 */
package com.garberen.adapter;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.PersonBean;

/**
 * @Title: FollowClickListener.java
 * @Package com.garberen.adapter
 * @Description: TODO(关注的点击事件)
 */
class FollowClickListener implements View.OnClickListener{
	final PersonListAdapter adapter;
	final PersonBean person;

	FollowClickListener(PersonListAdapter adapter, PersonBean person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPerson = person;
		FocusApi.follow(adapter.selectedPerson.getUid(), adapter.followCallback);
	}
}
