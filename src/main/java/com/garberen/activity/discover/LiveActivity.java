/*
 * Hosts a DiscoverLiveFragment for one user. attach copies the "uid" and "myself" extras into the
 * fragment's arguments and puts it into the activity's frame container; initView wires the back
 * view to finish the screen.
 */
package com.garberen.activity.discover;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.fragments.discover.DiscoverLiveFragment;

public class LiveActivity extends BaseActivityTwo {

    private String uid;
    private String myself;

    /**
     * replace removes whatever fragment already sits in the container, so calling this again shows
     * a single fresh fragment rather than stacking them.
     */
    private void showLiveFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 传递参数
        Fragment fragment = new DiscoverLiveFragment();
        Bundle bundle = new Bundle();
        // Missing extras are passed on as null values under the same keys.
        bundle.putString("uid",uid);
        bundle.putString("myself",myself);
        // Arguments are attached before commit, while the fragment is still new, which the
        // platform requires for setArguments.
        fragment.setArguments(bundle);
        transaction.replace(R.id.activity_live_framelayout,fragment);
        transaction.commit();
    }

    @Override
    public void attach(Context context) {
        uid = getIntent().getStringExtra("uid");
        myself = getIntent().getStringExtra("myself");

        showLiveFragment();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_live;
    }

    @Override
    public void initView(View rootView) {
        LinearLayout backView = findViewById(R.id.discover_course_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
