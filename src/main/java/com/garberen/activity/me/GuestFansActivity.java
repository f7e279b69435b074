/*
 * Lists the fans of another user, whose id comes from the "homepage_uid" intent extra. onCreate
 * reads that id, builds the views and calls refreshData. refreshData clears the list and fetches
 * page "1", while loadNextPage fetches a page derived from the current item count. Both requests
 * report to GuestFansCallback, and the adapter shares the fans list and a message handler with
 * this activity. Without a connection, an info dialog is shown instead of a request.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.adapter.list.GuestFansAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.GuestFansBean;
import com.garberen.util.ActivityStack;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GuestFansActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backButton;
	SmartRefreshLayout refreshLayout;
	LinearLayout emptyView;
	ListView listView;
	GuestFansAdapter adapter;
	private HttpHelper networkChecker;
	/**
	 * Sent with every fans request. It must be set in onCreate before the first refreshData.
	 */
	private String homepageUid;

	// Data
	List<GuestFansBean.ResultBean> fans = new ArrayList<>();
	/**
	 * Passed to GuestFansAdapter so the list rows can post messages back to this activity.
	 */
	private Handler handler = new GuestFansMessageHandler(this);

	private final BaseCallback<GuestFansBean> fansCallback
		= new GuestFansCallback(this);

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.me_record_null_follow);
		backButton = (LinearLayout) findViewById(R.id.back_layout);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.fans_listview);
		adapter = new GuestFansAdapter(this, fans, handler);
		listView.setAdapter(adapter);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.follow_refresh_layout);
		refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
		refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity2()));
		refreshLayout.setOnRefreshListener(new GuestFansRefreshListener(this));
		refreshLayout.setOnLoadmoreListener(new GuestFansLoadMoreListener(this));
	}

	public void loadNextPage() {
		if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
			// Uses the number of fans held plus one. For example, 20 loaded fans produce the
			// request page "21".
			int page = fans.size() + 1; // 加载下一页数据
			FocusApi.hisFans(homepageUid, page + "", fansCallback);
		} else {// 无网络提示
			DialogHelper.showInfoDialog(this);
		}
	}

	public void refreshData() {
		if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
			fans.clear(); // 清除现有的数据,加载最新的数据
			FocusApi.hisFans(homepageUid, "1", fansCallback);
		} else {// 无网络提示
			DialogHelper.showInfoDialog(getActivity2());
			// Stops the refresh animation here, because without a request no callback will end it.
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_guest_fans);
		StatusBarUtil.setDefaultStatusBarColor(this);
		ActivityStack.addActivity(GuestFansActivity.this);
		networkChecker = new HttpHelper(this);
		// Requires the launching intent to carry an extras bundle. getExtras() returns null
		// otherwise, and the chained call then throws.
		homepageUid = getIntent().getExtras().getString("homepage_uid");
		initViews();
		// Runs after initViews, because refreshData uses refreshLayout and the uid read above.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(GuestFansActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
