/*
 * Lists groups that match a search keyword from an EventBus SearchBean, on the same path as the
 * course search. getKeyword stores a non-empty keyword and calls searchGroups("0"), which clears
 * the shared list, sets loadState and calls FocusApi.searchGroupInfo with one callback built
 * around this fragment. The fragment also listens for the "GROUP_BROADCAST_REFRESH_DADA"
 * broadcast. It registers a receiver on the activity when its view is created and unregisters it
 * in onDestroy. onAttachContext must run first, since the receiver and adapter both use the
 * activity field it sets.
 */
package com.garberen.fragments.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.GroupListAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverSearchGroupBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.StringUtils;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.garberen.widght.searchview.SearchBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DiscoverSearchGroupFragment extends BaseFragment {

	private MainActivity activity;

	private RecyclerView recyclerView;
	GroupListAdapter groupAdapter;
	SmartRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;

	List<GroupBean.GroupDataBean> groupList = new ArrayList<GroupBean.GroupDataBean>();
	/**
	 * "REFRESH" while page 0 is loading, "LOAD" for later pages, and empty before any search.
	 */
	String loadState = "";

	private String keyword = "";//用于记录搜索关键字

	@Override
	public void onAttachContext(Context cxt){
		if (!(cxt instanceof MainActivity))
			throw new IllegalArgumentException("activity must implements MainActivity");
		activity = (MainActivity) cxt;
	}


	private void initViews(View v){
		emptyLayout = (LinearLayout) v.findViewById(R.id.discover_empty);

		// Reuses the course search layout, so its view ids carry the course names.
		refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.searchCourseGarberenRefreshLayout);
		refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
		refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
		refreshLayout.setOnRefreshListener(new DiscoverSearchGroupRefreshListener(this));
		refreshLayout.setOnLoadmoreListener(new DiscoverSearchGroupLoadmoreListener(this));

		recyclerView = (RecyclerView) v.findViewById(R.id.searchCourseRecyclerView);
		groupAdapter = new GroupListAdapter(activity, groupList);
		groupAdapter.setItemClickListener(new DiscoverSearchGroupItemClickListener(this));
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(groupAdapter);
	}

	void searchGroups(String page){
		// Page "0" empties groupList in place, so the adapter built on that same list sees the
		// reset.
		if("0".equals(page)){
			groupList.clear();
			// The adapter may not exist yet when a keyword arrives before onCreateView.
			if (groupAdapter != null) {
				groupAdapter.setItems(groupList);
			}
			loadState = "REFRESH";
		}else{
			loadState = "LOAD";
		}
		// Always searches with the stored keyword, so a load-more page extends the current query.
		FocusApi.searchGroupInfo(keyword,page,groupCallback);
	}

	void setContentVisible(boolean b) {
		if (b) {
			refreshLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One callback serves every page; loadState tells the two kinds of request apart.
	 */
	private final BaseCallback<DiscoverSearchGroupBean> groupCallback = new DiscoverSearchGroupCallback(this);

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void getKeyword(SearchBean s){
		String keywrd = s.getKeyword();
		// Empty keywords are ignored, and the last results stay on screen.
		if(StringUtils.isNotEmpty(keywrd)){
			this.keyword = keywrd;
			searchGroups("0");
		}
	}

	private BroadcastReceiver refreshReceiver;

	/**
	 * 注册本次广播过滤器
	 */
	public void registerRefreshReceiver() {
		//创建IntentFilter 对象
		IntentFilter intentFilter = new IntentFilter();
		// The receiver only gets broadcasts carrying exactly this action string.
		intentFilter.addAction("GROUP_BROADCAST_REFRESH_DADA");

		// Unregistering any earlier receiver first means a recreated view leaves one receiver
		// registered, not two.
		if (refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = new DiscoverSearchGroupReceiver(this);

		// Registered on the activity, so delivery depends on the activity's context rather than
		// this fragment's view.
		activity.registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_discover_search_course, null);
		initViews(v);
		// Runs each time the view is built; registerRefreshReceiver replaces any receiver left
		// from an earlier view.
		registerRefreshReceiver();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is kept after unregistering, so this check cannot tell whether the receiver is
		// still registered.
		if (refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
		}
	}
}
