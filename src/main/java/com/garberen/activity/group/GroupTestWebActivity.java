/*
 * Opens a fixed web page in a WebView and routes links from it into the app's group screens.
 * `attach` installs a custom WebView client. `handleRoute` maps route codes "1" to "4" to the
 * running screen, the group list, a group's info page or an official-activity request whose answer
 * is handled by `groupCallback`.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseWebViewActivity;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;


public class GroupTestWebActivity extends BaseWebViewActivity {
	
	@Override
	public void attach(Context ctx) {
		super.attach(ctx);
		webView.setWebViewClient(new GroupTestWebViewClient(this));
	}
	
	@Override
	protected String getWebUrl() {
		return "http://testapp.runclub.example/app/redirect5.html";
	}

	@Override
	public boolean useCustomStatusBar() {
		return false;
	}

	@Override
	protected String getPageTitle() {
		return null;
	}
	
	/**
	 * Route codes "1" to "4" become cases 0 to 3. Any other code leaves `head` at -1 and does
	 * nothing. In case 0, `activityName` is stored in the group id field of the bean passed on.
	 */
	public void handleRoute(String route, String activityId, String activityName) {
		int head = -1;
		switch (route) {
		case "1":
			head = 0;
			break;
		case "2":
			head = 1;
			break;
		case "3":
			head = 2;
			break;
		case "4":
			head = 3;
			break;
		}
		switch (head) {
		case 0:
			GroupBean.GroupDataBean groupData = new GroupBean.GroupDataBean();
			groupData.setActivityid(activityId);
			groupData.setGroupid(activityName);
					
			Bundle b = new Bundle();
			b.putSerializable("BUNDLE1", groupData);
			ActivityNavigator.openWithBundle(getActivity2(), GroupRunningActivity.class, b);
			break;
		case 1:
			ActivityNavigator.open(getActivity2(), GroupListActivity.class);
			break;
		case 2:
			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE1", activityId);
			ActivityNavigator.openWithBundle(getActivity2(), GroupInfoActivity.class, bundle);
			break;
		case 3:
			FocusApi.groupWebToOfficialActivity(activityId, groupCallback);
			break;
		}
	}
	
	// The official activity answers with the event itself; GroupDetailCallback opens its page.
	private BaseCallback<GroupBean> groupCallback = new GroupDetailCallback(this);
	
}
