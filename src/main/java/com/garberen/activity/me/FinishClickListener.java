/*
 * Click listener that finishes the LoginBindPhoneActivity it was built with, whichever view was
 * clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final LoginBindPhoneActivity activity;

	FinishClickListener(LoginBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
