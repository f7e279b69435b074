/*
 * Hosts the group list fragment under a back button and a create-group button, with both click
 * handlers held by helper listener classes.
 */
package com.garberen.activity.group;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.fragments.group.GroupListFragment;
import com.garberen.util.StatusBarUtil;

/**
 * 跑团列表页面
 */
public class GroupListActivity extends BaseActivity {
    private GroupListFragment listFragment;
    private void initListeners() {
        LinearLayout hideLayout = findViewById(R.id.back_layout);
        hideLayout.setOnClickListener(new GroupListCloseListener(this));
        ImageView createGroupImage = findViewById(R.id.group_create_image);
        createGroupImage.setOnClickListener(new GroupCreateClickListener(this));
    }
    private void initFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        listFragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        // The fragment is told not to show the official recommendation section.
        bundle.putBoolean("GROUP_IS_SHOW_OFFICIAL_RECOMMEND", false);
        listFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so only this fragment is shown.
        transaction.replace(R.id.content_fragment, listFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.group_list_layout);
        initListeners();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
