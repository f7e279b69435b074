/*
 * Lists courses that match a search keyword, arriving on the main thread as an EventBus
 * SearchBean. A non-empty keyword is stored and searchCourses("0") starts a fresh search. Page "0"
 * empties the shared list and marks loadState "REFRESH", and any other page marks "LOAD". Requests
 * go to FocusApi.searchCourseInfo with a single callback object built around this fragment.
 * Refresh, load-more, item-click and callback classes get this fragment and can reach its
 * package-visible list, adapter, loadState and setContentVisible.
 */
package com.garberen.fragments.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.DiscoverCourseAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.util.StringUtils;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.garberen.widght.searchview.SearchBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DiscoverSearchCourseFragment extends BaseFragment {

	private MainActivity activity;

	private RecyclerView recyclerView;
	DiscoverCourseAdapter courseAdapter;
	SmartRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;

	List<DiscoverStrategyCourseBean.ReturnDataBean> courseList = new ArrayList<DiscoverStrategyCourseBean.ReturnDataBean>();
	/**
	 * Records whether the request in flight is a first page ("REFRESH") or a later page ("LOAD");
	 * it stays empty until the first search.
	 */
	String loadState = "";

	private String keyword = "";//用于记录搜索关键字

	@Override
	public void onAttachContext(Context cxt){
		// Any other context throws, so the activity field is always a MainActivity once this
		// returns.
		if (!(cxt instanceof MainActivity))
			throw new IllegalArgumentException("activity must implements MainActivity");
		activity = (MainActivity) cxt;
	}


	private void initViews(View v){
		emptyLayout = (LinearLayout) v.findViewById(R.id.discover_empty);

		refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.searchCourseGarberenRefreshLayout);
		refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
		refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
		refreshLayout.setOnRefreshListener(new DiscoverSearchCourseRefreshListener(this));
		refreshLayout.setOnLoadmoreListener(new DiscoverSearchCourseLoadmoreListener(this));

		recyclerView = (RecyclerView) v.findViewById(R.id.searchCourseRecyclerView);
		// The adapter is built on courseList itself, so clearing or filling that list changes what
		// the adapter holds.
		courseAdapter = new DiscoverCourseAdapter(activity, courseList);
		courseAdapter.setItemClickListener(new DiscoverSearchCourseItemClickListener(this));
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(courseAdapter);
	}

	void searchCourses(String page){
		// Only the exact string "0" counts as a new search; a null or any other page is treated as
		// a further page.
		if("0".equals(page)){
			courseList.clear();
			// A keyword event can arrive before onCreateView has built the adapter, so the adapter
			// is only reset when it exists.
			if (courseAdapter != null) {
				courseAdapter.setItems(courseList);
			}
			loadState = "REFRESH";
		}else{
			loadState = "LOAD";
		}
		// Uses the last stored keyword, so load-more pages continue the same search.
		FocusApi.searchCourseInfo(keyword,page,courseCallback);
	}

	/**
	 * true shows the refreshable list and hides the empty view; false does the reverse.
	 */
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
	 * Created with the fragment, before any search can run, so searchCourses always has a callback
	 * to pass.
	 */
	private final BaseCallback<DiscoverStrategyCourseBean> courseCallback = new DiscoverSearchCourseCallback(this);

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void getKeyword(SearchBean s){
		String keywrd = s.getKeyword();
		// A keyword that fails StringUtils.isNotEmpty is ignored and the previous results stay.
		// Repeating the same keyword still starts a fresh page-0 search.
		if(StringUtils.isNotEmpty(keywrd)){
			this.keyword = keywrd;
			searchCourses("0");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_discover_search_course, null);
		initViews(v);
		return v;
	}
}
