/*
 * Shows a vertical, paged list of live entries for one user, fetched through
 * FocusApi.discoverLiveData with liveCallback. onCreate takes the user id and a flag from the
 * arguments, or the current person's id when there are none. onCreateView registers a broadcast
 * receiver, builds the recycler view with refresh and load-more listeners, and loads page 0.
 * liveList is the list handed to the adapter, and updateLive changes its items in place. The
 * receiver is unregistered in onDestroy.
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
import com.garberen.adapter.DiscoverLiveAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscoverLiveFragment extends BaseFragment {
    RecyclerView recyclerView;
    DiscoverLiveAdapter liveAdapter;
    LinearLayout emptyView;
    /**
     * The adapter receives this same list, and page 0 clears it in place rather than replacing it.
     */
    List<DiscoverLiveBean> liveList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private String targetUid;
    private String myselfFlag;
    private BroadcastReceiver refreshReceiver;
    private final BaseCallback<String> liveCallback = new DiscoverLiveCallback(this);

    // Page 0 restarts the list; later pages continue after the rid of the last loaded item.
    void loadLives(int page) {
        // The first page sends a rid of 0 as its starting point.
        int lastRid = 0;
        if(page == 0) {
            this.liveList.clear();
        } else {
            // A page other than 0 needs at least one loaded item; on an empty list this index is
            // -1 and get throws.
            lastRid = ((DiscoverLiveBean)this.liveList.get(this.liveList.size() - 1)).getRid();
        }

        // The page number and rid are sent as strings, together with the target uid and the flag
        // from onCreate.
        FocusApi.discoverLiveData(this.targetUid, "" + page, String.valueOf(lastRid), this.myselfFlag, this.liveCallback);
    }

    private void initViews(View view) {
        this.emptyView = (LinearLayout)view.findViewById(R.id.current_medal_layout);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.live_recycler_view);
        this.liveAdapter = new DiscoverLiveAdapter(this.getActivity(), this.liveList, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.liveAdapter);
        this.refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.live_refresh_layout);
        this.refreshLayout.setRefreshHeader(new GarberenRefreshHeader(this.getActivity()));
        this.refreshLayout.setRefreshFooter(new GarberenRefreshFooter(this.getActivity()));
        this.refreshLayout.setOnRefreshListener(new DiscoverLiveRefreshListener(this));
        this.refreshLayout.setOnLoadmoreListener(new DiscoverLiveLoadmoreListener(this));
    }

    /**
     * Finds the first item with the same rid, copies over its praise flag and praise count, then
     * hands the list back to the adapter. If no rid matches, nothing changes.
     */
    void updateLive(DiscoverLiveBean updated) {
        Iterator<DiscoverLiveBean> iterator = this.liveList.iterator();

        while(iterator.hasNext()) {
            DiscoverLiveBean live = iterator.next();
            if(live.getRid() == updated.getRid()) {
                live.setIsPraise(updated.isPraise());
                live.setPraise(updated.getPraise());
                this.liveAdapter.setItems(this.liveList);
                break;
            }
        }

    }

    // Accessors for the listener classes of this package.
    static void access$3900(DiscoverLiveFragment fragment, int page) {
        fragment.loadLives(page);
    }

    static void access$4000(DiscoverLiveFragment fragment, DiscoverLiveBean bean) {
        fragment.updateLive(bean);
    }

    @Override
    public void onAttachContext(Context context) {
    }

    public void registerRefreshReceiver() {
        // A receiver that is already registered is kept, so repeated calls never register twice.
        if(this.refreshReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("DISCOVER_LIVE_REFRESH");
        this.refreshReceiver = new DiscoverLiveReceiver(this);
        this.getActivity().registerReceiver(this.refreshReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Without arguments the flag stays "0". With arguments but no "myself" key,
        // Bundle.getString returns null.
        String myself = "0";
        if(arguments != null) {
            this.targetUid = arguments.getString("uid");
            myself = arguments.getString("myself");
        } else {
            // Without arguments, the list is for the current person.
            this.targetUid = FocusApi.getPerson().getUid();
        }

        this.myselfFlag = myself;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_live, container, false);
        // The receiver is registered before the views exist and before the first load of page 0.
        this.registerRefreshReceiver();
        this.initViews(view);
        this.loadLives(0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.refreshReceiver != null) {
            // Unregistered through the activity it was registered with; the field is not reset to
            // null.
            this.getActivity().unregisterReceiver(this.refreshReceiver);
        }

    }
}
