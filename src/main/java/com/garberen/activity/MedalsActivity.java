/*
 * Shows a user's medals in a three-page pager, with a tab row, inside a scroll view. attach sets
 * up the adapter and page listener, works out whose medals to show, and requests them with
 * medalsCallback. Every page reads the shared medalData bean. Because the adapter reports every
 * page as changed, a data-set change re-instantiates each page and hands it the current bean. Tab
 * taps move the pager, and page selection then runs highlightTab, which dims the other tabs and
 * scrolls back to the top. The header height is read once the window gains focus.
 */
package com.garberen.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.MedalsListBean;
import com.garberen.fragments.MedalsFragment;
import com.garberen.util.DensityUtil;
import com.garberen.widght.MyScrollView;
import com.garberen.widght.WrapContentViewPager;
import com.garberen.widght.discover.RoundImageView;

public class MedalsActivity extends BaseActivityTwo implements View.OnClickListener {
    RoundImageView avatarImage;
    TextView medalCountText;
    private TextView firstTabText;
    private TextView secondTabText;
    private TextView thirdTabText;
    WrapContentViewPager medalsPager;
    private MyScrollView scrollView;
    private RelativeLayout headerLayout;
    RelativeLayout toolbarLayout;
    /**
     * Stays 0 until onWindowFocusChanged measures the header layout.
     */
    int headerHeight;
    /**
     * 45dp converted to pixels in attach.
     */
    int tabHeight;
    public class MedalsFragmentAdapter extends FragmentPagerAdapter{

        public MedalsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position; reused fragments get their data in instantiateItem instead.
            return MedalsFragment.newInstance(position, medalData);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as stale, so all three are
            // instantiated again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return an existing fragment, so the data and pager are set again on every
            // instantiation, not just on creation.
            MedalsFragment fragment = (MedalsFragment) super.instantiateItem(container, position);
            fragment.setMedalData(position,medalData);
            fragment.setViewPager(medalsPager);
            return fragment;
        }
    }

    private void highlightTab(int position){
        switch (position){
            case 0:
                firstTabText.setAlpha(1.0f);
                secondTabText.setAlpha(0.5f);
                thirdTabText.setAlpha(0.5f);
                break;
            case 1:
                firstTabText.setAlpha(0.5f);
                secondTabText.setAlpha(1.0f);
                thirdTabText.setAlpha(0.5f);
                break;
            case 2:
                firstTabText.setAlpha(0.5f);
                secondTabText.setAlpha(0.5f);
                thirdTabText.setAlpha(1.0f);
                break;
            // A position outside 0 to 2 returns before the scroll, leaving alpha and scroll
            // position unchanged.
            default:
                return;
        }
        // Selecting any valid tab scrolls the content back to the top.
        scrollView.smoothScrollTo(0,0);

    }
    MedalsFragmentAdapter pagerAdapter;
    @Override
    public void attach(Context context) {
        tabHeight = DensityUtil.dpToPx(getActivity2(), 45);
        pagerAdapter = new MedalsFragmentAdapter(getFragmentManager());
        medalsPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so none is destroyed while swiping.
        medalsPager.setOffscreenPageLimit(3);
        medalsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        userId = getIntent().getStringExtra("BUNDLE1");
        // When no id was passed, the current person's uid from FocusApi.getPerson is used, so the
        // screen then shows the user's own medals.
        if (userId == null){
            userId = FocusApi.getPerson().getUid();
        }
        FocusApi.medalsList(userId,medalsCallback);
    }
    private String userId;
    /**
     * Starts as an empty bean so pages built before the response still get non-null data.
     */
    MedalsListBean.ReturnDataBean medalData =  new MedalsListBean.ReturnDataBean();
    private final BaseCallback<MedalsListBean> medalsCallback = new MedalsListCallback(this);

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_medals2;
    }

    @Override
    public void initView(View view) {

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new MedalsCloseClickListener(this));
        toolbarLayout = findViewById(R.id.toolbar_layout);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        avatarImage = findViewById(R.id.avatar_image);
        medalCountText = findViewById(R.id.count_text);
        firstTabText = findViewById(R.id.first_tab_text);
        secondTabText = findViewById(R.id.second_tab_text);
        thirdTabText = findViewById(R.id.third_tab_text);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);
        thirdTabText.setOnClickListener(this);
        medalsPager = (WrapContentViewPager) findViewById(R.id.viewpager);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(new MedalsScrollListener(this));
    }

    public String getMedalOwnerId(){
        return userId;
    }


    @Override
    public void onClick(View v) {
        // Each tab id sets the pager page; the page-change listener then highlights the matching
        // tab.
        switch (v.getId()){
            case R.id.fl_reward_root:
                finish();
                break;
            case R.id.first_tab_text:
                medalsPager.setCurrentItem(0);
                break;
            case R.id.second_tab_text:
                medalsPager.setCurrentItem(1);
                break;
            case R.id.third_tab_text:
                medalsPager.setCurrentItem(2);
                break;
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The height is read on focus because a view's height is 0 until it is laid out; it is
            // read again each time focus returns.
            headerHeight = headerLayout.getHeight();
        }
    }
}
