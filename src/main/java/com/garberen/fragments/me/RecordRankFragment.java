/*
 * Shows one page of a ranking list inside RecordRankActivity, where the page index passed as
 * BUNDLE3 picks the listType sent to the server. loadRank records whether it is refreshing or
 * paging, then calls FocusApi.rank. Replies go through rankCallback to appendRankItems, which
 * builds adapter rows: one header row of type 0 on refresh, then one row of type 1 for each entry.
 * Pull-to-refresh, load-more and EventBus events all funnel into loadRank, and event-driven
 * reloads run only for the page that matches the activity's current page.
 */
package com.garberen.fragments.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.me.RecordRankActivity;
import com.garberen.adapter.RankAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.bean.EventBusBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupBean;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordRankFragment extends BaseFragment {
    /**
     * Set in onAttachContext; its getStartPage is compared with position to decide whether this
     * page loads.
     */
    RecordRankActivity rankActivity;
    private RankAdapter rankAdapter;
    /**
     * Holds the adapter rows (header plus entries); initViews hands this same list instance to
     * RankAdapter.
     */
    List<RecycleViewItemData> itemList = new ArrayList<RecycleViewItemData>();
    //排行榜类型
    int listType;
    //排行榜rv
    private RecyclerView rankRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds only the ranking entries, never the header, so its size is the offset that loadMore
     * sends as lastId.
     */
    private List<DiscoverRankBean> rankBeans = new ArrayList<DiscoverRankBean>();
    private LinearLayout emptyLayout;
    private GroupBean.GroupDataBean groupData;
    /**
     * Written by loadRank just before each request and read by appendRankItems when the reply
     * arrives, so the last request started decides how the reply is merged.
     */
    private String loadMode = "";
    int focusType;
    int paramValue;


    /**
     * Index of this page in the pager, taken from BUNDLE3, and matched against both getStartPage
     * and the position carried by EventBusBean.
     */
    private int position = 0;
    // 存储当前页面请求状态
    Map<String, Boolean> requestedParams = new HashMap<>();

    private final BaseCallback<String> rankCallback = new RecordRankResponseCallback(this);

    /**
     * 加载排行榜数据，lastId为0时刷新
     */
    private void loadRank(final int lastId, final int focusType, int param, int listType) {
        // Both stay null when no group was passed in, and they are sent as null to FocusApi.rank.
        String groupid = null;
        String createtime = null;

        if (groupData != null) {
            groupid = groupData.getGroupid();
            createtime = groupData.getCreatetime();
        }
        String loadMode;
        // A refresh (lastId 0) clears both lists and pushes the empty list to the adapter at once,
        // so old rows disappear while the request is in flight.
        if (lastId == 0) {
            itemList.clear();
            rankBeans.clear();
            if (rankAdapter != null) {
                rankAdapter.setItems(itemList);
            }
            loadMode = "REFRESH";
        } else {
            loadMode = "LOAD";
        }
        this.loadMode = loadMode;
        FocusApi.rank(lastId, focusType, param, listType, groupid, createtime, rankCallback);
    }


    private void reloadIfVisible() {
        // Loads only when getStartPage() returns this page's position, so pages that are
        // not current do not request on their own.
        if (rankActivity != null && rankActivity.getStartPage() == position) {
            loadRank(0, focusType, paramValue, listType);
        }
    }

    private void initViews(View view) {

        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        rankAdapter = new RankAdapter(getActivity(), itemList);
        rankAdapter.setTypeZeroClickListener(new RankItemClickListener(this));
        rankAdapter.setTypeOneClickListener(new RankItemSecondClickListener(this));
        rankRecyclerView = (RecyclerView) view.findViewById(R.id.rank_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankRecyclerView.setLayoutManager(linearLayoutManager);
        rankRecyclerView.setAdapter(rankAdapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new RecordRankRefreshListener(RecordRankFragment.this));
        refreshLayout.setOnLoadmoreListener(new RecordRankLoadMoreListener(RecordRankFragment.this));
    }

    final void appendRankItems(DiscoverRankBean mRankBean, List<DiscoverRankBean> rankBeenList) {

        // In LOAD mode no header row is added, so the user's own row appears only once, at the top
        // after a refresh. On refresh, a null own-rank bean still gets a placeholder header built
        // from an empty DiscoverRankBean.
        if (loadMode.equals("LOAD")) {
        } else if (mRankBean != null) {
            mRankBean.setShowType(paramValue);
            RecycleViewItemData itemData = new RecycleViewItemData(mRankBean, 0);
            itemList.add(itemData);
        } else {
            RecycleViewItemData itemData = new RecycleViewItemData(new DiscoverRankBean(), 0);
            itemList.add(itemData);
        }
        // Each entry gets the current paramValue as its show type before it becomes a type-1 row;
        // a null or empty list adds nothing.
        if (rankBeenList != null && rankBeenList.size() > 0) {
            rankBeans.addAll(rankBeenList);
            for (DiscoverRankBean rankBean : rankBeenList) {
                rankBean.setShowType(paramValue);
                RecycleViewItemData itemData = new RecycleViewItemData(rankBean, 1);
                itemList.add(itemData);
            }
        }
        rankAdapter.setItems(itemList);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            focusType = bundle.getInt("BUNDLE1");
            paramValue = bundle.getInt("BUNDLE2");
            groupData = (GroupBean.GroupDataBean) bundle.getSerializable("BUNDLE4");
            position = bundle.getInt("BUNDLE3");
            // Maps page index to list type: 0→3, 1→2, 2→1, 3→4. Any other index leaves listType at
            // 0.
            switch (position) {
                case 0:
                    listType = 3;
                    break;
                case 1:
                    listType = 2;
                    break;
                case 2:
                    listType = 1;
                    break;
                case 3:
                    listType = 4;
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_rank,null);
        initViews(view);
        // Only the page matching the activity's start page requests on creation; other pages wait
        // for a refresh or an EventBus event.
        reloadIfVisible();
        return view;
    }

    final void loadMore() {
        // Pages by offset: after 20 entries have loaded, lastId is 20.
        loadRank(rankBeans.size(), focusType, paramValue, listType);
    }

    final void refresh() {
        loadRank(0, focusType, paramValue, listType);
    }

    @Override
    public void onAttachContext(Context context) {
        // Any host other than RecordRankActivity makes attach fail with IllegalArgumentException.
        if (context instanceof RecordRankActivity) {
            this.rankActivity = (RecordRankActivity) context;
        } else {
            throw new IllegalArgumentException("activity must implements RecordRankActivity");
        }
    }

    public void setEmptyVisible(boolean isEmpty) {
        // Passing true shows the list and hides emptyLayout; passing false does the reverse.
        if (isEmpty) {
            emptyLayout.setVisibility(View.GONE);
            rankRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            rankRecyclerView.setVisibility(View.GONE);
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getParamMap(Map paramMap) {
        // Both values are unboxed from the map, so a missing "focus" or "param" key throws
        // NullPointerException.
        focusType = (Integer) paramMap.get("focus");
        paramValue = (Integer) paramMap.get("param");
        // Clearing the map marks every parameter combination as not yet requested, so later
        // page-selection events may reload.
        requestedParams.clear();
        if (rankActivity != null && rankActivity.getStartPage() == position) {
            loadRank(0, focusType, paramValue, listType);
        }
    }

    /*eventBus接收数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosData(EventBusBean mEventBusBean) {
        boolean isRequested;
        // The key joins the current filters, for example focus 1, param 2, listType 3 gives
        // "1-2-3". A missing key counts as not requested, and loading happens only when the key is
        // not marked true and the event's position matches this page.
        if (requestedParams.containsKey(focusType + "-" + paramValue + "-" + listType)){
            isRequested = requestedParams.get(focusType + "-" + paramValue + "-" + listType);
        }else {
            isRequested = false;
        }
        if (!isRequested && mEventBusBean.getPosition() == position) {
            loadRank(0, focusType, paramValue, listType);
        }
    }
}
