/*
 * Hosts the discover page, with two tabbed ViewPagers that share one screen. One shows live,
 * strategy and run-group lists, and the other shows user, group and course search results. The
 * search view callbacks, SearchActionListener and SearchFocusListener, switch between normalLayout
 * and searchResultLayout. The three search fragments are registered on EventBus here so they
 * receive posted SearchBean keywords, and onDestroy unregisters them. The fragment also shows a
 * one-time guide overlay over the search box.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.fragments.group.GroupListFragment;
import com.garberen.util.AppPrefs;
import com.garberen.util.DensityUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.GuideView;
import com.garberen.widght.searchview.MySearchView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainDiscoverFragment extends BaseFragment {
    private MainActivity activity;
    private MySearchView searchView;
    private GuideView guideView;
    /**
     * Guards the overlay within this fragment instance, while the AppPrefs flag guards it across
     * app runs.
     */
    private boolean mShown;

    /**
     * Titles are matched to fragments by index, so each array must follow the order in which its
     * fragments are added.
     */
    private String[] liveTabTitles = {"直播", "攻略", "跑团"};
    private String[] searchTabTitles = {"用户", "跑团", "攻略"};

    LinearLayout searchResultLayout, normalLayout;
    private DiscoverSearchUserFragment userFragment;
    private DiscoverSearchGroupFragment groupFragment;
    private DiscoverSearchCourseFragment courseFragment;

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_main, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(activity);
    }

    private void initViews(View view) {
        normalLayout = (LinearLayout) view.findViewById(R.id.normal_layout);
        searchResultLayout = (LinearLayout) view.findViewById(R.id.search_result_layout);

        searchView = (MySearchView) view.findViewById(R.id.abz_search_view);
        searchView.setOnClickSearch(new SearchActionListener(this));
        searchView.setEditFocusCallBack(new SearchFocusListener(this));

        ViewPager vp = (ViewPager) view.findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        DiscoverLiveFragment liveFragment = new DiscoverLiveFragment();
        DiscoverStrategyFragment strategyFragment = new DiscoverStrategyFragment();

        GroupListFragment groupListFragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        // Tells GroupListFragment to include the official recommendations in the run-group tab.
        bundle.putBoolean("GROUP_IS_SHOW_OFFICIAL_RECOMMEND", true);
        groupListFragment.setArguments(bundle);

        fragments.add(liveFragment);
        fragments.add(strategyFragment);
        fragments.add(groupListFragment);
        vp.setAdapter(new TabFragmentAdapter(fragments, liveTabTitles, getChildFragmentManager(), activity));
        // A limit of 3 with only three pages keeps every page alive, so swiping never recreates a
        // tab.
        vp.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(vp);
        // Called after setupWithViewPager because the tab views exist only from that point.
        adjustTabPadding(tabLayout);

        //search所有fragments
        ViewPager searchVp = (ViewPager) view.findViewById(R.id.search_viewpager);
        List<Fragment> searchFragments = new ArrayList<>();
        // The search fragments are created and registered only once per instance. If the view is
        // rebuilt, the same instances are reused, and EventBus rejects registering the same
        // subscriber twice.
        if (userFragment == null) {
            userFragment = new DiscoverSearchUserFragment();
            groupFragment = new DiscoverSearchGroupFragment();
            courseFragment = new DiscoverSearchCourseFragment();

            // Registration happens before these fragments have views, so their event handlers must
            // cope with missing views.
            EventBus.getDefault().register(userFragment);
            EventBus.getDefault().register(groupFragment);
            EventBus.getDefault().register(courseFragment);
        }

        searchFragments.add(userFragment);
        searchFragments.add(groupFragment);
        searchFragments.add(courseFragment);
        searchVp.setAdapter(new TabFragmentAdapter(searchFragments, searchTabTitles, getChildFragmentManager(), activity));
        searchVp.setOffscreenPageLimit(3);

        TabLayout searchTabLayout = (TabLayout) view.findViewById(R.id.search_tablayout);
        searchTabLayout.setupWithViewPager(searchVp);
        adjustTabPadding(searchTabLayout);

        boolean userGuideThreeStatus = AppPrefs.isUserGuideThree(BaseApplication.getInstance());
        // The overlay appears only if neither this instance has shown it nor the stored preference
        // marks it as seen.
        if (!mShown && !userGuideThreeStatus) {
            mShown = true;
            ImageView view1 = new ImageView(getActivity());
            view1.setImageResource(R.mipmap.guide_three);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view1.setLayoutParams(params);
            // Anchors the custom image below the search view, 20dp down, as a rectangle with dp
            // margins around the highlighted area. A tap dismisses the overlay and runs
            // GuideClickListener.
            guideView = GuideView.Builder
                    .newInstance(getActivity())
                    .setTargetView(view.findViewById(R.id.abz_search_view))
                    .setCustomGuideView(view1)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGLE)
                    .setOffset(0, DensityUtil.dip2px(getActivity(), 20))
                    .setLeftMargin(DensityUtil.dip2px(getActivity(), 5))
                    .setRightMargin(-DensityUtil.dip2px(getActivity(), 10))
                    .setTopMargin(DensityUtil.dip2px(getActivity(), 5))
                    .setBottomMargin(-DensityUtil.dip2px(getActivity(), 5))
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickExit(true)
                    .setOnclickListener(new GuideClickListener(this))
                    .build();
            guideView.show();
        }
    }

    private void initData() {
    }

    //TabLayout的Indicator宽度设置
    public void adjustTabPadding(TabLayout tabLayout) {
        // Posting delays the work until the TabLayout has laid out its tabs, so TabIndicatorPadder
        // can read real text widths.
        tabLayout.post(new TabIndicatorPadder(this, tabLayout));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(userFragment);
        EventBus.getDefault().unregister(groupFragment);
        EventBus.getDefault().unregister(courseFragment);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page resets the search box and restores the normal tabs, so the page shows
        // its default state when it reappears. The null check covers a fragment hidden before its
        // view was built.
        if (hidden) {
            if (searchView != null) {
                searchView.setOriginal();
                searchResultLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
