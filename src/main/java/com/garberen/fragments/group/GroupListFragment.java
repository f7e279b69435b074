/*
 * Shows the user's groups in one RecyclerView built from header rows, group rows and an
 * official-group row, with pull-to-refresh. onCreateView registers a broadcast receiver, sets up
 * views and adapter, then starts the first request; GroupListCallback fills the package-private
 * lists and items that this class shares with it. Reloads come from the broadcast receiver, the
 * pull-to-refresh listener and the adapter's joined listener, each calling loadGroups. The
 * adapter's image cycle view is started in onResume and stopped through pushImageCycle in onPause
 * and onDestroy.
 */
package com.garberen.fragments.group;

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
import com.garberen.activity.group.GroupInfoActivity;
import com.garberen.adapter.group.GroupListAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupListBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.widght.discover.ImageCycleView;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团列表页
 */
public class GroupListFragment extends BaseFragment implements MultiTypeAdapter.OnSecondItemClickListener {
    private RecyclerView recyclerView;
    GroupListAdapter adapter;
    LinearLayout emptyView;
    /**
     * Rows for the adapter, rebuilt by GroupListCallback on each successful response; the adapter
     * is constructed on this same list.
     */
    List<RecycleViewItemData> items = new ArrayList<>();
    List<GroupBean.GroupDataBean> createdGroups = new ArrayList<>();
    List<GroupBean.GroupDataBean> joinedGroups = new ArrayList<>();
    List<GroupBean.GroupDataBean> recommendedGroups = new ArrayList<>();
    List<GroupBean.GroupDataBean> officialGroups = new ArrayList<>();
    /**
     * Read from the fragment arguments before the first request; while false the callback skips
     * the official and recommended sections.
     */
    boolean showOfficialRecommend;
    private BroadcastReceiver refreshReceiver;
    private Context activity;

    @Override
    public void onAttachContext(Context context) {

    }

    private void initViews(View view) {
        this.emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        // The adapter must exist before loadInitialData runs, because the callback writes into it
        // on success.
        adapter = new GroupListAdapter(getActivity(), items);
        ImageCycleView imageCycleView = adapter.imageCycleView;
        if (imageCycleView != null)
            imageCycleView.requestFocus();//使其获取焦点
        adapter.setSecondItemClickListener(this);
        adapter.setJoinedListener(new GroupReloadListener(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.group_refresh_layout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new GroupRefreshListener(this));
    }


    /**
     * 初始数据加载
     */
    private void loadInitialData() {
        // Without arguments the flag keeps its default of false.
        if (null != getArguments()) {
            showOfficialRecommend = getArguments().getBoolean("GROUP_IS_SHOW_OFFICIAL_RECOMMEND");
        }
        FocusApi.groupList(groupListCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View convertView = inflater.inflate(R.layout.fragment_listview, null);
        // Must be set before registerRefreshReceiver, which registers on this stored context.
        activity = getActivity();
        //注册刷新跑团列表的广播监听器
        if (null == refreshReceiver) {
            // Skipped when a receiver already exists, so recreating the view on the same fragment
            // instance does not register a second one.
            registerRefreshReceiver();
        }

        initViews(convertView);
        loadInitialData();
        return convertView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is created in onCreateView, so these lifecycle hooks rely on the view having
        // been created first.
        ImageCycleView imageCycleView = this.adapter.imageCycleView;
        if (imageCycleView != null)
            imageCycleView.pushImageCycle();//停止轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageCycleView imageCycleView = this.adapter.imageCycleView;
        if (imageCycleView != null)
            imageCycleView.startImageCycle();//开始轮播
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageCycleView imageCycleView = this.adapter.imageCycleView;
        if (imageCycleView != null)
            imageCycleView.pushImageCycle();//停止轮播
        if (null != refreshReceiver) {
            // The receiver lives as long as the fragment, not its view, so it is removed only
            // here.
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked row is cast to a group item, so this listener relies on being called only
        // for group rows; the group id goes to GroupInfoActivity under the BUNDLE1 key.
        String groupid = ((GroupBean.GroupDataBean) items.get(position).getT()).getGroupid();
        Bundle data = new Bundle();
        data.putString("BUNDLE1", groupid);
        ActivityNavigator.startActivity(getActivity(), GroupInfoActivity.class, data);
    }

    /**
     * One callback instance serves the initial load and every reload path.
     */
    public final BaseCallback<GroupListBean> groupListCallback = new GroupListCallback(this);

    public void loadGroups() {
        FocusApi.groupList(groupListCallback);
    }

    //注册刷新跑团列表的广播监听器
    public void registerRefreshReceiver() {
        // Only this action is delivered to GroupBroadcastReceiver.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("GROUP_BROADCAST_REFRESH_DADA");
        refreshReceiver = new GroupBroadcastReceiver(this);
        this.activity.registerReceiver(refreshReceiver, intentfilter);
    }


}
