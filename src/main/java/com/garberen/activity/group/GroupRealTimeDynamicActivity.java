/*
 * Shows a paged list of a group's live entries for one activity, with pull-to-refresh and
 * load-more. onCreate binds the views, then reads the group, activity and liveType extras and
 * requests the first page with offset "0". Every page request goes through loadLiveData, which
 * sends the number of entries already held as the offset and the last entry's rid as the cursor.
 * All replies go to liveCallback. refreshData empties userList and resets loadedAll before asking
 * again, so a refresh starts over from offset "0" and rid "0".
 */
package com.garberen.activity.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupUserBean;
import com.garberen.adapter.group.GroupUsersAdapter;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupRealTimeDynamicActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout emptyView;

    GroupUsersAdapter dynamicAdapter;
    private GroupBean.GroupDataBean groupData;
    private GroupActivityBean activityBean;

    private int liveType;
    private HttpHelper networkChecker;

    /**
     * dynamicAdapter is built over this same list instance, so entries added here or cleared here
     * are the ones the list shows.
     */
    List<GroupUserBean> userList = new ArrayList<>();

    /**
     * loadLiveData declares locals with these names and sends those instead, so these two fields
     * are never set or read in this file.
     */
    String groupId;
    String createTime;

    /**
     * While true, loadMore sends no request. refreshData resets it to false before the first page
     * is fetched again.
     */
    boolean loadedAll = false;

    /**
     * This one callback serves the first load, refresh and load-more, so both indicators are
     * closed whichever one started the request. LiveCallback reads both the list and the
     * {code} answer of an empty page.
     */
    public final BaseCallback<String> liveCallback = new LiveCallback(this);

    final BaseCallback<HistoryItemEntity> historyCallback = new BaseCallback<HistoryItemEntity>() {
        @Override
        public void onError(String msg) {
        }

        @Override
        public void onSuccess(HistoryItemEntity entity) {
        }
    };

    /**
     * A missing groupData or activityBean does not stop the call: their values are sent as empty
     * strings. The offset is the count of entries already held, e.g. "0" for the first page and
     * "20" after twenty entries.
     */
    private void loadLiveData(String offset) {
        String actId = "";
        String startTime = "";
        String endTime = "";
        String groupId = "";
        String createTime = "";

        if (groupData != null) {
            groupId = groupData.getGroupid();
            createTime = groupData.getCreatetime();
        }
        if (activityBean != null) {
            startTime = activityBean.getStarttime();
            endTime = activityBean.getEndtime();
            actId = activityBean.getActivityid();
        }

        // the rid of the last loaded entry marks where the next page starts
        String rid = "0";
        // With twenty entries held, the cursor is the rid of the twentieth entry. A list just
        // cleared by refreshData keeps "0".
        if (userList.size() > 1) {
            rid = userList.get(userList.size() - 1).getRid();
        }
        FocusApi.groupLive(offset, rid, groupId, liveType, createTime, startTime, endTime, actId, liveCallback);
    }

    private void readIntentExtras() {
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        activityBean = (GroupActivityBean) getIntent().getSerializableExtra("BUNDLE3");
        // The value defaults to 1 when the key is absent. GroupRunningActivity passes 2 here.
        liveType = getIntent().getIntExtra(
                "BUNDLE2", 1);
        // onCreate runs this after initViews, so the list and refreshLayout are already bound when
        // the first request is sent.
        loadLiveData("0");
    }

    private void initViews() {
        LinearLayout titleLayout = findViewById(R.id.commonTitleBack);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = (LinearLayout) findViewById(R.id.group_real_time_dynamic_empty_view);

        dynamicAdapter = new GroupUsersAdapter(getActivity2(), userList);
        dynamicAdapter.setItemClickListener(new RunRecordItemClickListener(this));
        dynamicAdapter.setListener(new GroupUsersAdapter.GroupUserLoadListener() {
            @Override
            public void onLoadMore() {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.listDynamic);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(dynamicAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshDynamic);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
        // Pulling up past this footer is what fires the load-more listener below.
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity2()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * The offset is the current list size, so twenty loaded entries ask for offset "20". Once
     * loadedAll is set, the footer is closed at once so it does not keep spinning with no request
     * behind it.
     */
    public void loadMore() {
        if (!loadedAll) {
            loadLiveData("" + userList.size());
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * checkNetwork and isConnected must both pass. Otherwise a dialog is shown and both the
     * refresh header and the loading indicator are closed, because no reply will come to close
     * them. When both pass, the list is cleared before the request, so loadLiveData sends rid "0"
     * and starts at the first page.
     */
    public void refreshData() {
        if (networkChecker.checkNetwork()) {
            if (networkChecker
                    .isConnected()) {
                showLoading();
                userList.clear();
                loadedAll = false;
                loadLiveData("0");
            } else {
                DialogHelper.showInfoDialog(getActivity2());
                refreshLayout.finishRefresh();
                hideLoading();
            }
        } else {
            DialogHelper.showInfoDialog(getActivity2());
            refreshLayout.finishRefresh();
            hideLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_group_real_time_dynamic);
        // This must exist before any pull-to-refresh, since refreshData calls it without a null
        // check.
        networkChecker = new HttpHelper(BaseApplication.getAppContext());
        initViews();
        readIntentExtras();
    }

}
