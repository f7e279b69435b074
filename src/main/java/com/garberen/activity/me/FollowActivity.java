/*
 * Lists the accounts the current user follows, with pull-to-refresh and load-more. onCreate sets
 * up the views and network checker, then calls refreshData. refreshData clears the list and
 * requests page "1", while loadNextPage requests a page computed from how many items are already
 * held. Both requests report to the same FollowListCallback, and the adapter shares the follows
 * list and a message handler with this activity. Without a connection, an info dialog is shown
 * instead of a request.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.adapter.list.MeFollowAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeFollowBean;
import com.garberen.util.ActivityStack;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the page name for the analytics start and end events in onResume and onPause.
     */
    private final static String TAG = FollowActivity.class.getSimpleName();
 // 控件变量
    private LinearLayout backButton;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;
    ListView listView;
    private HttpHelper networkChecker;

    // Data
    List<MeFollowBean.ResultBean> follows = new ArrayList<>();
    MeFollowAdapter adapter;
    /**
     * Passed to MeFollowAdapter in initViews, so the adapter can send messages back to this
     * activity.
     */
    private Handler handler = new FollowMessageHandler(this);

    private final BaseCallback<MeFollowBean> followCallback
        = new FollowListCallback(this);

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.me_record_null_follow);
        backButton = (LinearLayout) findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.follow_listview);
        adapter = new MeFollowAdapter(this, follows, handler);
        listView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.follow_refresh_layout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity2()));
        refreshLayout.setOnRefreshListener(new FollowRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new FollowLoadMoreListener(this));
    }

    public void loadNextPage() {
        if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
            // The page number comes from the item count, not from a page counter. For example, 10
            // loaded items produce the request page "11".
            int page = follows.size() + 1;
            FocusApi.myFollow(page + "", followCallback);
        } else {
            DialogHelper.showInfoDialog(this);
        }
    }

    public void refreshData() {
        if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
            // The list is emptied before the request, so it stays empty until the callback fills
            // it.
            follows.clear();
            FocusApi.myFollow("1", followCallback);
        } else {
            DialogHelper.showInfoDialog(getActivity2());
            // No callback will run on this path, so the refresh animation is stopped here.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_follow);
        StatusBarUtil.setDefaultStatusBarColor(this);
        // Registered with ActivityStack here and removed again in onDestroy.
        ActivityStack.addActivity(FollowActivity.this);
        networkChecker = new HttpHelper(this);
        initViews();
        // Must come after initViews and the HttpHelper setup, because refreshData uses both
        // refreshLayout and networkChecker.
        refreshData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(FollowActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, keeping the start and end calls paired
        // per visible period.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }
}
