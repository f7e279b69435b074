/*
 * Hosts a tabbed ViewPager of RecordRankFragment pages, one page for each entry of
 * R.array.info_rank, and lets the user switch the ranking focus between distance and time. Each
 * fragment is registered on the default EventBus when it is built and unregistered in onDestroy.
 * Tapping a focus tab updates the shared params map and posts that map to the bus. The optional
 * GroupDataBean from "BUNDLE1" goes into every fragment's arguments, and "BUNDLE2" picks the
 * starting page. The menu icon opens a DropPopMenu with three items.
 */
package com.garberen.activity.me;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.EventBusBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.fragments.me.RecordRankFragment;
import com.garberen.widght.dropmenu.DropPopMenu;
import com.garberen.widght.dropmenu.MenuItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordRankActivity extends BaseActivityTwo implements View.OnClickListener {

	private TextView distanceTab,timeTab;
	private ImageView menuIcon;
	ViewPager pager;
	/**
	 * 0 selects time and 1 selects distance, as set in onClick. It starts at 0, so the first tap
	 * on the time tab does nothing.
	 */
	private int focusIndex = 0;
	/**
	 * Copied into each fragment's arguments as "BUNDLE2" and into params under "param".
	 */
	int paramValue = 0;
	/**
	 * The same map instance is posted every time, so subscribers receive this live map, holding
	 * the keys "focus" and "param".
	 */
	Map<String, Integer> params = new HashMap<>();
	/**
	 * Built in initView. onDestroy iterates over it, so initView must have run before the activity
	 * is destroyed.
	 */
	private List<Fragment> fragments;
	int startPage = 0;
	EventBusBean eventBean = new EventBusBean();

	@Override
	public void attach(Context context) {
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_record_rank;
	}


	@Override
	public void initView(View view) {
		findViewById(R.id.iv_back_record).setOnClickListener(new RecordRankBackListener(this));
		GroupBean.GroupDataBean bean = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
		// Defaults to page 0. getStartPage returns this value.
		startPage  = getIntent().getIntExtra("BUNDLE2",0);
		distanceTab = (TextView)findViewById(R.id.tv_distance_rank);
		distanceTab.setOnClickListener(this);
		timeTab = (TextView)findViewById(R.id.tv_time_rank);
		timeTab.setOnClickListener(this);
		menuIcon = (ImageView) findViewById(R.id.iv_age_rank);
		menuIcon.setOnClickListener(this);
		pager = (ViewPager)findViewById(R.id.vpager);
		String[] titles = getResources().getStringArray(R.array.info_rank);
		//设置fragment集合
		fragments = new ArrayList<Fragment>();
		// Each page gets its own Bundle: "BUNDLE1" holds the focus, "BUNDLE2" the param value,
		// "BUNDLE3" the page index i, and "BUNDLE4" the group bean when one exists.
		for(int i=0;i<titles.length;i++) {
			Bundle bundle = new Bundle();
			if (bean != null){
				bundle.putSerializable("BUNDLE4",bean);
			}
			bundle.putInt("BUNDLE1", focusIndex);
			bundle.putInt("BUNDLE2", paramValue);
			params.put("focus", focusIndex);
			params.put("param", paramValue);
			bundle.putInt("BUNDLE3", i);
			RecordRankFragment ret = new RecordRankFragment();
			// EventBus throws on register if the subscriber class declares no @Subscribe method.
			// The matching unregister is in onDestroy.
			EventBus.getDefault().register(ret);
			ret.setArguments(bundle);
			fragments.add(ret);
		}
		//设置适配器
		TabFragmentAdapter adapter = new TabFragmentAdapter(fragments,titles, getFragmentManager(),this);
		pager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current page alive, so a small set of
		// fragments stays created and can receive posted events.
		pager.setOffscreenPageLimit(4);
		// The start page is set before the page listener is added, so this first jump is not
		// reported to RecordRankPageListener.
		pager.setCurrentItem(startPage);
		pager.addOnPageChangeListener(new RecordRankPageListener(this));
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(pager);
		attachTabLayout(tabLayout);
		tabLayout.setOnTabSelectedListener(new RecordRankTabSelectedListener(this));
	}

	public void attachTabLayout(final TabLayout tabLayout) {
		// Posting defers the adjuster until after the current UI pass, when TabLayout has created
		// its tab views.
		tabLayout.post(new TabIndicatorAdjuster(this, tabLayout));
	}

	public int getStartPage() {
		return startPage;
	}

	@Override
	public void onClick(View v) {
		// Each focus branch returns early when its focus is already active, so tapping the active
		// tab posts nothing twice.
		switch (v.getId()){
			case R.id.iv_age_rank:
				showMenu(menuIcon);
				break;
			case R.id.tv_distance_rank:{
				if (focusIndex == 1) {
					break;
				}
				// Example: with focus 0, tapping distance sets focus to 1, highlights the distance
				// tab, dims the time tab and posts {focus=1, param=paramValue}.
				focusIndex = 1;
				distanceTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ffb400));
				timeTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_121212));
				params.put("focus",focusIndex);
				EventBus.getDefault().post(params);
				break;
			}
			case R.id.tv_time_rank:{
				if (focusIndex == 0) {
					break;
				}
				focusIndex = 0;
				distanceTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_121212));
				timeTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_ffb400));
				params.put("focus",focusIndex);
				EventBus.getDefault().post(params);
				break;
			}
		}
	}

	/**
	 * @param anchor 根据传递进来的view下移一个自身高度
	 */
	private void showMenu(View anchor){
		// A new menu is built on every tap, with its item clicks going to
		// RecordRankMenuClickListener and its dismissal to MenuDismissListener.
		DropPopMenu dropPopMenu = new DropPopMenu(this);
		//设置指示器颜色
		dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
		//设置背景
		dropPopMenu.setBackgroundResource(R.drawable.bg_pop_menu);
		//设置文字颜色和每个item的点击监听
		dropPopMenu.setItemTextColor(ContextCompat.getColor(getActivity(),R.color.color_9e9e9e));
		dropPopMenu.setOnItemClickListener(new RecordRankMenuClickListener(this));
		//设置是否显示分割线
		dropPopMenu.setIsShowListDivider(true, R.drawable.list_divider_drop);
		//设置menu消失监听器
		dropPopMenu.setOnDismissListener(new MenuDismissListener(this));
		dropPopMenu.setMenuList(buildMenuItems());
		dropPopMenu.show(anchor);
	}

	/**
	 * 创建菜单条目
	 * @return  返回List<MenuItem>
	 */
	private List<MenuItem> buildMenuItems(){
		// The items have ids 1 to 3 and are built in this order.
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		menuItems.add(new MenuItem(1, " 里程 "));
		menuItems.add(new MenuItem(2, " 时间 "));
		menuItems.add(new MenuItem(3, " 步数 "));
		return menuItems;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters every fragment that initView registered, so the bus keeps no fragment after
		// the activity is destroyed.
		for (Fragment fragment : fragments) {
			EventBus.getDefault().unregister(fragment);
		}
	}


}
