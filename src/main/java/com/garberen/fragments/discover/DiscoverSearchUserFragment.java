/*
 * Shows user search results in a pull-to-refresh list, with an empty-state layout as the
 * alternative. MainDiscoverFragment registers this fragment on EventBus, so getKeyword receives
 * each posted SearchBean. A non-empty keyword starts a first-page search through loadUsers, and
 * SearchUserCallback receives the response. The fragment also listens for FOLLOW_OR_CANCEL
 * broadcasts while its view exists.
 */
package com.garberen.fragments.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.PersonListAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverSearchUserBean;
import com.garberen.bean.PersonBean;
import com.garberen.util.StringUtils;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.garberen.widght.searchview.SearchBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverSearchUserFragment extends BaseFragment {
    MainActivity activity;
    SmartRefreshLayout refreshLayout;
    // recyclerview
    private RecyclerView recyclerView;
    PersonListAdapter adapter;
    private LinearLayout emptyLayout;
    private BroadcastReceiver followReceiver;

    List<PersonBean> users = new ArrayList<>();
    /**
     * Stays empty until the first loadUsers call, after which every request sets it first.
     */
    String requestType = "";//LOAD or REFRESH
    private String keyword = "";//搜索关键字

    @Override
    public void onAttachContext(Context context) {
        // Rejects any other host, so the cast below and every later use of activity can assume a
        // MainActivity.
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_search_user, null);
        initViews(view);
        // Runs again whenever the view is recreated, and registerFollowReceiver handles a receiver
        // that is already registered.
        registerFollowReceiver();
        return view;
    }



    public void registerFollowReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FOLLOW_OR_CANCEL");
        // Unregistering the previous receiver first keeps only one FollowReceiver registered, even
        // after several onCreateView calls.
        if (null != followReceiver) {
            activity.unregisterReceiver(followReceiver);
        }
        followReceiver = new FollowReceiver(this);
        activity.registerReceiver(followReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerFollowReceiver, and the null check covers a fragment whose view was
        // never created.
        if (null != followReceiver) {
            activity.unregisterReceiver(followReceiver);
        }
    }

    private void initViews(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.linear_layout_no_data);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new DiscoverSearchUserRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new DiscoverSearchUserLoadmoreListener(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter copies users, so loadUsers hands the cleared list back through setItems.
        adapter = new PersonListAdapter(activity, users);
        adapter.setItemClickListener(new UserItemClickListener(this));
        //LinearLayoutManager
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(activity);
        mLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutMgr);
        recyclerView.setAdapter(adapter);
    }

    void loadUsers(String page) {
        // Page "0" means a fresh search: the list is emptied and shown empty before the response
        // arrives, and the request is marked REFRESH. Any other page string keeps the current
        // users and marks it LOAD.
        if ("0".equals(page)) {
            users.clear();
            // getKeyword can fire before onCreateView has built the adapter, because registration
            // happens when the fragment is created.
            if (adapter != null) {
                adapter.setItems(users);
            }
            requestType = "REFRESH";
        } else {
            requestType = "LOAD";
        }
        // The keyword is whatever getKeyword last stored, so load-more requests reuse the current
        // search term.
        FocusApi.searchUserInfo(keyword, page, searchCallback);
    }

    /**
     * Exactly one of the list and the empty-state layout is visible after each call.
     */
    void showList(boolean isShow) {
        if (isShow) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Created once per fragment and holds a reference to it, so every request made by this
     * fragment reports back to the same instance.
     */
    private final BaseCallback<DiscoverSearchUserBean> searchCallback = new SearchUserCallback(this);



    /**
     * MAIN mode delivers the event on the UI thread, which loadUsers needs because it touches the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKeyword(SearchBean search) {
        String s = search.getKeyword();
        // An empty keyword is ignored, so the previous keyword and its results stay in place.
        if (StringUtils.isNotEmpty(s)) {
            keyword = s;
            loadUsers("0");
        }
    }

}
