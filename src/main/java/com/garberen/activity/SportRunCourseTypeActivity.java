/*
 * Fetches the run course list for the configured treadmill type and shows it in tabs, one per
 * title in the run_course_tabs array. Each tab is a RunCourseTypeFragment given the full data and
 * its tab index. attach resets hasLoaded, starts the request and registers a receiver for
 * "RUN_COURSE_REFRESH" broadcasts, which onDestroy unregisters. fixTabMode posts its adjustment so
 * that it runs after the tab layout has been laid out.
 */
package com.garberen.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garberen.R;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.RunModeListBean;
import com.garberen.fragments.RunCourseTypeFragment;
import com.garberen.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class SportRunCourseTypeActivity extends BaseActivityTwo {
    ViewPager viewPager;
    List<Fragment> fragments;
    private TabLayout tabLayout;
    boolean hasLoaded = false;
    private BroadcastReceiver refreshReceiver;
    private final BaseCallback<RunModeListBean> runModeCallback = new RunModeListCallback(this);

    void setupTabs(RunModeListBean.ReturnDataBean data) {
        String[] tabTitles = getResources().getStringArray(R.array.run_course_tabs);
        // Every fragment gets the same data bean under "BUNDLE1" and its tab index as a string
        // under "BUNDLE2", such as "0" or "1"; the index is the only difference between them.
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE1", data);
            bundle.putString("BUNDLE2", String.valueOf(i));
            RunCourseTypeFragment fragment = new RunCourseTypeFragment();
            fragment.setArguments(bundle);
            // Fragments are appended to the list that initView creates empty.
            fragments.add(fragment);
        }
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(fragments, tabTitles, getFragmentManager(), this);
        viewPager.setAdapter(tabFragmentAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        fixTabMode(tabLayout);
    }

    final void loadRunModes() {
        int type = AppPrefs.getConfigTreadmill(getActivity2());
        // The treadmill type from preferences is sent as a string; for example, 3 becomes "3".
        FocusApi.runModeList(String.valueOf(type), runModeCallback);
    }

    @Override
    public void attach(Context context) {
        hasLoaded = false;
        loadRunModes();
        registerRefreshReceiver();
    }

    public void fixTabMode(final TabLayout tabLayout) {
        tabLayout.post(new TabLayoutPaddingRunnable(this,tabLayout));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sport_run_course_type2;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_layout).setOnClickListener(new CourseTypeCloseClickListener(this));
        viewPager = findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectedListener(new CourseTypeTabSelectedListener(this));
    }

    public void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RUN_COURSE_REFRESH");
        refreshReceiver = new CourseRefreshReceiver(this);
        registerReceiver(refreshReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before attach registered the receiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }
}
