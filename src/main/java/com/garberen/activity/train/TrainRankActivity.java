/*
 * Holder screen for the sport ranking. It reads a group and a rank type from the intent, passes
 * them unchanged to a new DiscoverRankFragment under the same keys, and reports pause and resume
 * to Umeng analytics.
 */
package com.garberen.activity.train;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.bean.group.GroupBean;
import com.garberen.fragments.discover.DiscoverRankFragment;
import com.garberen.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 运动榜
 */
public class TrainRankActivity extends BaseActivity implements View.OnClickListener{
    private DiscoverRankFragment rankFragment;
    private LinearLayout backLayout;

    private GroupBean.GroupDataBean groupData;
    private int rankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_rank);

        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        // Defaults to 0 when the intent has no rank type.
        rankType = getIntent().getIntExtra("BUNDLE2", 0);

        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);

        showRankFragment();
    }

    private void showRankFragment() {
        FragmentManager fm = getFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        rankFragment = new DiscoverRankFragment();
        Bundle bundle = new Bundle();
        // Uses the same "BUNDLE1" and "BUNDLE2" keys the activity read from its intent.
        bundle.putSerializable("BUNDLE1", groupData);
        bundle.putInt("BUNDLE2", rankType);
        rankFragment.setArguments(bundle);

        // replace swaps out whatever fragment the container holds, so a recreated activity shows
        // one fresh fragment.
        transaction.replace(R.id.fl_rank, rankFragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so analytics can time the screen's visible session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
