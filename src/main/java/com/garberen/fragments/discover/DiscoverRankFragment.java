/*
 * Shows a ranking list for a group and a header row with the signed-in user's own rank and score.
 * Three settings choose what is shown: a sort tab (sortType), an all-dates switch (dateType) and a
 * distance/runtime/count filter (filterType). Every change goes through updateRankView. That
 * method either redraws from two caches keyed by the three settings, or creates empty cache
 * entries and starts a DiscoverRankLoader that writes into them through the fragment's handler.
 * Refresh, load-more and touch listeners get this fragment and call back into its public methods,
 * and rows or the header open a user's home page.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.adapter.DiscoverRankAdapter;
import com.garberen.api.FocusApi;
import com.garberen.discover.DiscoverRankLoader;
import com.garberen.base.BaseApplication;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.DateUtils;
import com.garberen.util.DensityUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.ResourceUtil;
import com.garberen.widght.discover.RankListView;
import com.garberen.widght.discover.RoundImageView;
import com.garberen.widght.discover.SwitchButton;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排行榜首页
 */
public class DiscoverRankFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	// --------------------------------
	private HttpHelper networkChecker;

	// --------------------------------
	// group info
	private int groupType;
	/**
	 * Stays null when the fragment has no arguments; requestRankData then sends empty strings for
	 * the group id and create time.
	 */
	private GroupBean.GroupDataBean groupData;

	// --------------------------------
	// ui
	private TextView headerTitle;
	private TextView tabOverall;
	private TextView tabSecond;
	private TextView tabThird;
	private TextView tabFourth;
	private TextView filterText;
	/**
	 * Moved by the tab animations to the left edge of the selected quarter of the screen.
	 */
	private View tabIndicator;

	private RankListView rankListView;
	DiscoverRankAdapter rankAdapter;
	private SwitchButton switchButton;
	TextView myRankText;
	ImageView myRankIcon;
	RoundImageView myAvatar;
	TextView myName;
	TextView myScore;

	SmartRefreshLayout refreshLayout;

	PopupWindow filterPopup;
	private View filterView;
	private TextView filterItemDistance;
	private TextView filterItemRuntime;
	private TextView filterItemCount;

	// --------------------------------
	// data : rank list
	private HashMap<String, List<DiscoverRankBean>> rankListCache = new HashMap<String, List<DiscoverRankBean>>();
	/**
	 * ranks and users always point at the lists stored under the current key in rankListCache and
	 * userListCache. Both caches are filled and cleared in pairs, and a key counts as cached only
	 * when both maps hold it.
	 */
	List<DiscoverRankBean> ranks = new ArrayList<DiscoverRankBean>();
	private HashMap<String, List<DiscoverRankBean>> userListCache = new HashMap<String, List<DiscoverRankBean>>();
	List<DiscoverRankBean> users = new ArrayList<DiscoverRankBean>();

	// --------------------------------
	// filters and handler
	private int sortType = 3;
	/**
	 * dateType is 0 or 1 from the switch. With sortType (3 at start, matching the overall tab
	 * highlighted in initViews) and filterType, it forms the cache key.
	 */
	private int dateType = 0;
	int filterType = 0; // 0:公里 1:时间 2:次数
	private String pendingKey = "";
	/**
	 * Each DiscoverRankLoader is given this handler, which is built around this fragment.
	 */
	private Handler handler = new DiscoverRankHandler(this);

	// --------------------------------
	// 初始化view
	private void initViews(View v, LayoutInflater inflater) {
		headerTitle = (TextView) v.findViewById(R.id.rank_txt_group_name);

		tabOverall = (TextView) v.findViewById(R.id.rank_tab_overall);
		// Highlighted at start because sortType begins at 3, the value the overall tab sets in
		// onClick.
		tabOverall.setTextColor(0xFF5DAFFC);
		tabOverall.setOnClickListener(this);

		tabSecond = (TextView) v.findViewById(R.id.rank_tab_second);
		tabSecond.setOnClickListener(this);

		tabThird = (TextView) v.findViewById(R.id.rank_tab_third);
		tabThird.setOnClickListener(this);

		tabFourth = (TextView) v.findViewById(R.id.rank_tab_fourth);
		tabFourth.setOnClickListener(this);

		filterText = (TextView) v.findViewById(R.id.rank_tab_txt);
		filterText.setOnClickListener(this);

		tabIndicator = v.findViewById(R.id.tabIndicator);

		switchButton = (SwitchButton) v.findViewById(R.id.rank_btn_all);
		switchButton.setOnCheckedChangeListener(this);

		rankListView = (RankListView) v.findViewById(R.id.rank_listView);
		rankListView.setOnItemClickListener(this);

		// The adapter starts on the initial ranks list; the second updateRankView call below
		// switches it to the cached list.
		rankAdapter = new DiscoverRankAdapter(getActivity(), ranks,
				headerTitle);

		// 添加个人头像列表
		View v1 = inflater.inflate(R.layout.listview_header_rank, null);
		RelativeLayout rankHeader = (RelativeLayout) v1
				.findViewById(R.id.rank_header_rl);
		rankHeader.setOnClickListener(this);
		LinearLayout llLogin = (LinearLayout) v1
				.findViewById(R.id.rank_header_login);
		llLogin.setVisibility(View.VISIBLE);
		myRankText = (TextView) v1.findViewById(R.id.rank_header_txt);
		myRankIcon = (ImageView) v1.findViewById(R.id.rank_header_icon);
		myAvatar = (RoundImageView) v1.findViewById(R.id.rank_header_avatar);
		myName = (TextView) v1.findViewById(R.id.rank_header_name);
		myScore = (TextView) v1.findViewById(R.id.rank_header_score);
		// The header is added only for a signed-in user, so getHeaderViewsCount is 1 or 0, and
		// onItemClick shifts positions by that count.
		if (BaseApplication.getInstance().isSignedIn()) {
			rankListView.addHeaderView(v1, null, false);
			myName.setText(FocusApi.getPerson().getNickname());
			Bitmap cache = BaseApplication.getInstance().getSavedAvatar();
			myAvatar.setImageBitmap(cache);
		}
		// On the first call no key is cached, so this creates empty entries and starts a request.
		updateRankView(sortType, dateType, filterType);
		rankListView.setAdapter(rankAdapter);
		// This second call finds the entries the first one created, takes the cached branch and
		// hands that list to the adapter.
		updateRankView(sortType, dateType, filterType);

		refreshLayout = (SmartRefreshLayout) v
				.findViewById(R.id.rankGarberenRefreshLayout);
		refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
		refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
		// Both listeners get this fragment so pull-to-refresh and load-more can reach
		// refreshRankData or clearRankData.
		refreshLayout.setOnRefreshListener(new DiscoverRankRefreshListener(
				this));
		refreshLayout
				.setOnLoadmoreListener(new DiscoverRankLoadmoreListener(this));

		// 初始化二级选单
		filterView = getActivity().getLayoutInflater().inflate(
				R.layout.popwin_rank_filter, null);
		filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_popupwindow));
		// Outside-touchable plus focusable lets a touch outside the popup close it; the
		// interceptor gets this fragment for finer handling.
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		filterPopup.setTouchInterceptor(new DiscoverRankTouchListener(this));

		filterItemDistance = (TextView) filterView
				.findViewById(R.id.rc_filter_distance);
		filterItemDistance.setOnClickListener(this);
		filterItemRuntime = (TextView) filterView
				.findViewById(R.id.rc_filter_runtime);
		filterItemRuntime.setOnClickListener(this);
		filterItemCount = (TextView) filterView
				.findViewById(R.id.rc_filter_count);
		filterItemCount.setOnClickListener(this);
	}

	/**
	 * Stores the three settings first, so later taps and refreshes reuse them. On a cached key it
	 * redraws the header and list. Otherwise it installs empty lists and requests data, leaving
	 * the display as it was.
	 */
	private void updateRankView(int type, int date, final int filter) {
		this.sortType = type;
		this.dateType = date;
		this.filterType = filter;
		// The key is the three digits joined as text. For example, the overall tab with the switch
		// off and the distance filter gives "300"; all values set in this class are single digits.
		if (rankListCache.containsKey("" + type + date + filter)
				&& userListCache.containsKey("" + type + date + filter)) {
			// Starts as a freshly built bean and is replaced only when an entry in users has the
			// signed-in user's uid.
			DiscoverRankBean me = new DiscoverRankBean();
			ranks = rankListCache.get(""+type+date+filter);
			users = userListCache.get(""+type+date+filter);
			for(DiscoverRankBean b : users){
				if(b.getUid()==Integer.valueOf(FocusApi.getPerson().getUid())){
					me = b;
					break;
				}
			}

			// set when the score text is filled in, or left as is for other modes
			boolean scoreSet = false;
			if (me != null) {
				// Ranks above 3 show as text, for example "12". Ranks 1 to 3 show a medal image. A
				// rank of 0 or below also lands in the else branch, where the switch leaves the
				// current image unchanged.
				if (me.getRank() > 3) {
					myRankIcon.setVisibility(View.GONE);
					myRankText.setVisibility(View.VISIBLE);
					myRankText.setText("" + me.getRank());
				} else {
					myRankIcon.setVisibility(View.VISIBLE);
					myRankText.setVisibility(View.GONE);
					switch (me.getRank()) {
						case 1:
							myRankIcon
									.setImageBitmap(ResourceUtil.loadBitmap(
											getActivity(),
											R.drawable.pm_01));
							break;
						case 2:
							myRankIcon
									.setImageBitmap(ResourceUtil.loadBitmap(
											getActivity(),
											R.drawable.pm_02));
							break;
						case 3:
							myRankIcon
									.setImageBitmap(ResourceUtil.loadBitmap(
											getActivity(),
											R.drawable.pm_03));
							break;
						default:
							break;
					}
				}

				// update score text
				if (filter == 0) { // 距离公里数
					if (me.getDistance() > 0) {
						// The distance is divided by 1000 to two decimal places, so 2500 shows as
						// 2.5 kilometres followed by 公里.
						myScore.setText(MathUtil.divideWithScale(me.getDistance(), 1000.00, 2) + "公里");
						scoreSet = true;
					}
				} else if (filter == 1) { // 跑步时间
					if (me.getRuntime() > 0) {
						// The runtime is multiplied by 1000 before clock formatting, so 90 becomes
						// 90000.
						myScore.setText(DateUtils
								.formatMillisClock((long) (me.getRuntime() * 1000)) + "");
						scoreSet = true;
					}
				} else if (filter == 2) { // 跑步次数
					if (me.getCount() > 0) {
						myScore.setText(me.getCount() + "");
						scoreSet = true;
					}
				} else {
					// Any filter value other than 0, 1 or 2 keeps the existing score text and
					// skips the "--" fallback.
					scoreSet = true;
				}
			}
			// Also replaces any medal icon with "--" text, so a stale rank from another key is not
			// left on screen.
			if (!scoreSet) {
				myRankIcon.setVisibility(View.GONE);
				myRankText.setVisibility(View.VISIBLE);
				myRankText.setText("--");
				myScore.setText("--");
			}

			// Hands the adapter the cached list itself, the same object ranks now points to.
			rankAdapter.setData(rankListCache.get("" + type + date + filter));
			rankAdapter.notifyDataSetChanged();
		} else {
			// The new empty lists become the current ranks and users before the request, so the
			// loader is given the list that is cached under this key.
			rankListCache.put(
					"" + type + date + filter, new ArrayList<DiscoverRankBean>());
			ranks = rankListCache.get("" + type + date + filter);
			userListCache.put("" + type + date + filter, new ArrayList<DiscoverRankBean>());
			users = userListCache.get("" + type + date + filter);
			requestRankData(type, date, filter);
		}
	}

	// --------------------------------
	// 刷新数据
	public void refreshRankData() {
		// Re-requests the current key without clearing its cached lists.
		if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
			requestRankData(sortType, dateType, filterType);
		} else {
			DialogHelper.showInfoDialog(getActivity());
			// Both animations are finished when offline, so whichever gesture started the call
			// stops spinning.
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadmore();
		}
	}

	// --------------------------------
	// 清空并重新获取数据
	public void clearRankData() {
		if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
			// The shared lists are emptied before the fields are dropped, so the adapter still
			// holding the list shows nothing after notifyDataSetChanged. ranks and users stay null
			// only until updateRankView below reassigns them.
			ranks.clear();
			ranks = null;

			users.clear();
			users = null;
			rankAdapter.notifyDataSetChanged();
			// Removing both entries forces updateRankView into its uncached branch, which creates
			// new lists and fetches again.
			rankListCache.remove(""+sortType+dateType+filterType);
			userListCache.remove(""+sortType+dateType+filterType);
			updateRankView(sortType, dateType, filterType);
		} else {
			DialogHelper.showInfoDialog(getActivity());
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadmore();
		}
	}

	// --------------------------------
	// 获取数据
	public void requestRankData(final int type, final int date, final int filter) {
		// The loader writes into this.ranks, which is the list cached for the current key. Its
		// arguments, in order, are type, date, filter, group id and group create time.
		new DiscoverRankLoader(this.getActivity(), handler, this.ranks,
				this.groupType).execute(new String[] {
				String.valueOf(type),
				String.valueOf(date),
				String.valueOf(filter),
				groupData == null ? "" : groupData.getGroupid(),
				groupData == null ? "" : groupData.getCreatetime() });
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == switchButton) { // 全部跑步日期
			// Checked selects date mode 1 (all dates, per the switch's label comment) and
			// unchecked selects 0; either way the view is redrawn for the new key.
			dateType = isChecked ? 1 : 0;
			updateRankView(sortType, dateType, filterType);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tabOverall) {
			// The start and end x are the same, so the indicator jumps rather than slides, and
			// fillAfter keeps it there. On a 1080-pixel-wide screen the tabs place it at 0, 270,
			// 540 and 810.
			final TranslateAnimation anim = new TranslateAnimation(
					DensityUtil.getScreenWidth() * 0 / 4,
					DensityUtil.getScreenWidth() * 0 / 4, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);
			tabIndicator.startAnimation(anim);
			tabOverall.setTextColor(0xFF5DAFFC);
			tabSecond.setTextColor(0xFF999999);
			tabThird.setTextColor(0xFF999999);
			tabFourth.setTextColor(0xFF999999);

			// Left to right the tabs map to sortType 3, 2, 1 and 4, and that value becomes the
			// first digit of the cache key.
			sortType = 3;
			updateRankView(sortType, dateType, filterType);
		} else if (v == tabSecond) {
			final TranslateAnimation anim = new TranslateAnimation(
					DensityUtil.getScreenWidth() * 1 / 4,
					DensityUtil.getScreenWidth() * 1 / 4, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);
			tabIndicator.startAnimation(anim);
			tabOverall.setTextColor(0xFF999999);
			tabSecond.setTextColor(0xFF5DAFFC);
			tabThird.setTextColor(0xFF999999);
			tabFourth.setTextColor(0xFF999999);

			sortType = 2;
			updateRankView(sortType, dateType, filterType);
		} else if (v == tabThird) {
			final TranslateAnimation anim = new TranslateAnimation(
					DensityUtil.getScreenWidth() * 2 / 4,
					DensityUtil.getScreenWidth() * 2 / 4, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);
			tabIndicator.startAnimation(anim);
			tabOverall.setTextColor(0xFF999999);
			tabSecond.setTextColor(0xFF999999);
			tabThird.setTextColor(0xFF5DAFFC);
			tabFourth.setTextColor(0xFF999999);

			sortType = 1;
			updateRankView(sortType, dateType, filterType);
		} else if (v == tabFourth) {
			final TranslateAnimation anim = new TranslateAnimation(
					DensityUtil.getScreenWidth() * 3 / 4,
					DensityUtil.getScreenWidth() * 3 / 4, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(500);
			tabIndicator.startAnimation(anim);
			tabOverall.setTextColor(0xFF999999);
			tabSecond.setTextColor(0xFF999999);
			tabThird.setTextColor(0xFF999999);
			tabFourth.setTextColor(0xFF5DAFFC);

			sortType = 4;
			updateRankView(sortType, dateType, filterType);
		} else if (v == filterText) {
			// Tapping the filter label toggles the popup.
			if (filterPopup.isShowing()) { // 如果正在显示则取消
				filterPopup.dismiss();
			} else { // 如果没显示则弹出
				filterPopup.showAsDropDown(filterText);
				// init second menu highlight state
				if (filterType == 0) {
					filterItemDistance.setBackgroundColor(Color
							.parseColor("#30ffffff"));
					filterItemRuntime.setBackgroundColor(Color
							.parseColor("#00ffffff"));
					filterItemCount.setBackgroundColor(Color
							.parseColor("#00ffffff"));
				} else if (filterType == 1) {
					filterItemDistance.setBackgroundColor(Color
							.parseColor("#00ffffff"));
					filterItemRuntime.setBackgroundColor(Color
							.parseColor("#30ffffff"));
					filterItemCount.setBackgroundColor(Color
							.parseColor("#00ffffff"));
				} else if (filterType == 2) {
					filterItemDistance.setBackgroundColor(Color
							.parseColor("#00ffffff"));
					filterItemRuntime.setBackgroundColor(Color
							.parseColor("#00ffffff"));
					filterItemCount.setBackgroundColor(Color
							.parseColor("#30ffffff"));
				}
			}
		} else if (v == filterItemDistance) { // 里程
			// Choosing the mode already shown returns before dismiss, so the popup stays open and
			// nothing reloads.
			if (filterText.getText().toString().equals(getResources().getString(
					R.string.discover_rank_mode_distance))) {
				return;
			}
			filterPopup.dismiss();
			filterText.setText(getResources().getString(
					R.string.discover_rank_mode_distance));
			filterType = 0;
			// The adapter mode uses the same numbers as filterType: 0 distance, 1 runtime, 2
			// count.
			rankAdapter.setMode(0);
			updateRankView(sortType, dateType, filterType);
		} else if (v == filterItemRuntime) { // 时长
			if (filterText.getText().toString().equals(getResources().getString(
					R.string.discover_rank_mode_runtime))) {
				return;
			}
			filterPopup.dismiss();
			filterText.setText(getResources().getString(
					R.string.discover_rank_mode_runtime));
			filterType = 1;
			rankAdapter.setMode(1);
			updateRankView(sortType, dateType, filterType);
		} else if (v == filterItemCount) { // 次数
			if (filterText.getText().toString().equals(getResources().getString(
					R.string.discover_rank_mode_count))) {
				return;
			}
			filterPopup.dismiss();
			filterText.setText(getResources().getString(
					R.string.discover_rank_mode_count));
			filterType = 2;
			rankAdapter.setMode(2);
			updateRankView(sortType, dateType, filterType);
		} else if (v.getId() == R.id.rank_header_rl) {
			Intent intent = new Intent(getActivity(),
					PersonalHomePageActivity.class);
			Bundle intent_data = new Bundle();
			intent_data.putString("homepage_uid",
					String.valueOf(FocusApi.getPerson().getUid()));
			intent.putExtras(intent_data);
			startActivity(intent);
		}
	}

	// --------------------------------
	// Fragment inherit methods
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_discover_rank, container, false);

		// check network status
		networkChecker = new HttpHelper(getActivity());

		// get Bundle data
		if (getArguments() != null) {
			// Group data and type are read before initViews because initViews already sends the
			// first request, which uses both.
			groupData = (GroupBean.GroupDataBean) getArguments()
					.getSerializable("BUNDLE1");
			groupType = getArguments().getInt("BUNDLE2");
		}

		initViews(v, inflater);
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With the header present, position 0 opens the user's own page and position 3 opens
		// ranks.get(2); without it, position 3 opens ranks.get(3).
		Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
		Bundle intent_data = new Bundle();
		// With the header (isSignedIn), position 0 is the header row and opens the user's own page;
		// data rows are offset by the header count.
		intent_data.putString("homepage_uid", position >= rankListView.getHeaderViewsCount() ? ""
				+ ranks.get(position - rankListView.getHeaderViewsCount()).getUid() : ""
				+ FocusApi.getPerson().getUid());
		intent.putExtras(intent_data);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page span that onResume starts; both calls use the same page name so the
		// analytics can pair them.
		MobclickAgent.onPageEnd("DiscoverRankFragment");
	}

	@Override
	public void onResume() {
		Log.i("dev","直播刷新");
		super.onResume();
		MobclickAgent.onPageStart("DiscoverRankFragment");
	}

}
