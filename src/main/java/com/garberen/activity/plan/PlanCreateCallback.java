/*
 * Handles the result of a request sent from the plan-creation screen. Loading is shown before the
 * request and hidden on every outcome. A returned person is saved both to preferences and to the
 * application before the run-far screen opens. Only a transport failure shows a toast; an error
 * response just hides loading.
 */
package com.garberen.activity.plan;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class PlanCreateCallback extends BaseCallback<PersonBean> {

	final MyPlanCreateActivity activity;

	PlanCreateCallback(MyPlanCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, PersonBean person) {
		activity.hideLoading();
		if (person != null) {
			AppPrefs.setPersonInfo(activity.getActivity(), person);
			BaseApplication.getInstance().saveLocalPerson(person);
			ActivityNavigator.start(activity.getActivity(),
					MyPlanRunFarActivity.class);
		}
	}

	@Override
	public void onError(Response response, int code, Exception e) {
		activity.hideLoading();
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.hideLoading();
		ToastUtil.show(activity.getActivity(), R.string.submit_failure);
	}

	@Override
	public void onRequestBefore() {
		activity.showLoading();
	}
}
