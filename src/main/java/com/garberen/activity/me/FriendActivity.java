/*
 * Hosts a two-tab screen whose ViewPager holds FollowFragment and FansFragment in that order. Its
 * tab labels are taken from titles. initView builds the pager adapter, links the TabLayout to the
 * pager, and then queues a padding task on the tab bar. attach does nothing, and isReady returns
 * false.
 */
package com.garberen.activity.me;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.fragments.me.FansFragment;
import com.garberen.fragments.me.FollowFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivityTwo {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Labels in the same order as the fragments: the first tab is Follow and the second is Fans.
     * Their count also sets the pager's page count.
     */
    private String[] titles = new String[] {"关注", "粉丝"};

    @Override
    public void attach(Context c) {

    }
    public void setupTabs(TabLayout tabLayout) {
        // Posting defers the task until the tab layout processes its queue, after the current
        // setup pass returns.
        tabLayout.post(new FriendTabPaddingTask(this, tabLayout));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override public int getLayout(){
        return R.layout.new_friend;
    }

    @Override public void initView(View rootView){
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new FriendCloseListener(this));
        viewPager = (ViewPager) findViewById(R.id.back_viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        FollowFragment followFragment = new FollowFragment();
        FansFragment fansFragment = new FansFragment();
        fragmentList.add(followFragment);
        fragmentList.add(fansFragment);
        viewPager.setAdapter(new FriendPagerAdapter(fragmentList, titles, getFragmentManager(),
            this));
        tabLayout = (TabLayout) findViewById(R.id.back_tablayout);
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(this.viewPager);
        setupTabs(this.tabLayout);
    }

    /**
     * Serves fragments by position from the given list. The page count comes from the titles
     * array, so the list and the array must have the same length or getItem goes out of range.
     */
    class FriendPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragments;
        private final String[] titles;

        public FriendPagerAdapter(List<Fragment> fragmentList, String[] titleList,FragmentManager fragmentManager,Context context) {
            super(fragmentManager);
            this.context=context;
            this.fragments=fragmentList;
            this.titles = titleList;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
