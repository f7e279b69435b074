/*
 * Shows a paged, pull-to-refresh list of the accounts a given user follows, with that user's uid
 * taken from the launching intent. onCreate builds the views and immediately calls refreshData,
 * which clears the shared resultList and asks FocusApi.hisFollow for page 1, while load-more
 * gestures call loadNextPage instead. Both requests report to the same GuestFollowCallback, and
 * the adapter reads the same resultList, so the list, callback and adapter share one data store.
 * Without a connection, each path shows an info dialog instead of sending a request.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garberen.R;
import com.garberen.adapter.list.GuestFollowAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.GuestFollowBean;
import com.garberen.util.ActivityStack;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GuestFollowActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout emptyView;
    private LinearLayout backButton;

    private String homepageUid;
    /**
     * Backing list shared by the adapter and both request paths; refreshData empties it before
     * page 1 is fetched.
     */
    List<GuestFollowBean.ResultBean> resultList = new ArrayList<>();
    GuestFollowAdapter adapter;
    ListView listView;
    SmartRefreshLayout refreshLayout;

    /**
     * Handed to the adapter in initViews together with resultList.
     */
    private Handler handler = new GuestFollowHandler(this);

    private final BaseCallback<GuestFollowBean> callback = new GuestFollowCallback(this);
    private HttpHelper networkUtil;


    private void initViews() {

        emptyView = (LinearLayout) findViewById(R.id.empty_layout);

        backButton = (LinearLayout) findViewById(R.id.header_back);
        backButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.guest_follow_listview);
        adapter = new GuestFollowAdapter(GuestFollowActivity.this, resultList,handler);
        listView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.guest_follow_refresh);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new GuestFollowRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new GuestFollowLoadmoreListener(this));

    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        if (networkUtil.checkNetwork() && networkUtil.isConnected()) {
            // The page number is the current item count plus one, so a list holding 20 entries
            // asks for page "21".
            String page = Integer.toString(resultList.size() + 1);
            FocusApi.hisFollow(homepageUid, page, callback);
        } else {
            DialogHelper.showInfoDialog(this);
        }
    }

    /**
     * 清空列表并重新加载第一页
     */
    public void refreshData() {
        if (networkUtil.checkNetwork() && networkUtil.isConnected()) {
            // Cleared before the request is sent, so the list stays empty until the callback fills
            // it again.
            resultList.clear();
            FocusApi.hisFollow(homepageUid, "1", callback);
        } else {
            DialogHelper.showInfoDialog(getActivity());
            // No request was made, so no callback will arrive to stop the refresh header; it is
            // finished here instead.
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {

        if (v == backButton) {// 回到上一个页面
            finish();
        }
    }


    /**
     * 创建Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_follow);
        StatusBarUtil.setDefaultStatusBarColor(this);
        ActivityStack.addActivity(this);

        networkUtil = new HttpHelper(this);
        // The launching intent must carry a "homepage_uid" extra; if it has no extras at all,
        // getExtras() returns null and this line throws.
        homepageUid = getIntent().getExtras().getString("homepage_uid");
        initViews();

        // Must follow initViews and the HttpHelper setup, because refreshData uses networkUtil and
        // refreshLayout.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
