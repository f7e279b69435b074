/*
 * Lists the accounts the user follows, paging the same way as the fans list: refresh clears rows
 * and requests start index 1, loadMore requests one past the current row count. A single callback
 * appends each page, switches between the page-loading overlay and the empty view, and closes both
 * refresh indicators. The adapter is also given a handler built from this fragment. onCreateView
 * creates the HttpHelper before initViews and then calls refresh.
 */
package com.garberen.fragments.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garberen.R;
import com.garberen.activity.me.FollowActivity;
import com.garberen.adapter.list.MeFollowAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.MeFollowBean;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FollowFragment extends BaseFragment {

    private static final String TAG = FollowActivity.class.getSimpleName();
    MeFollowAdapter adapter;
    /**
     * Shared with the adapter and used as the paging cursor: its size plus one is the next start
     * index.
     */
    List<MeFollowBean.ResultBean> items = new ArrayList<>();
    ListView listView;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;
    /**
     * Passed to the adapter; reloads the list when a follow dialog reports a change.
     */
    private Handler handler = new FollowHandler(this);
    private HttpHelper loginChecker;


    @Override
    public void onAttachContext(Context context) {

    }

    private void initViews(View view) {
        this.emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        RelativeLayout headNegative = (RelativeLayout) view.findViewById(R.id.head_layout);
        headNegative.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.follow_listview);
        // The adapter is built on the same items list the callback fills, so notifyDataSetChanged
        // shows appended pages.
        adapter = new MeFollowAdapter(getActivity(), items, handler);
        listView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    public void loadMore() {
        if (!loginChecker.checkNetwork() || !loginChecker.isConnected()) {
            DialogHelper.showInfoDialog(getActivity());
            return;
        }
        // Example: 15 follows loaded gives a start of "16"; the concatenation yields the String
        // this call takes.
        FocusApi.myFollow(items.size() + 1 + "", callback);
    }

    public void refresh() {
        if (!loginChecker.checkNetwork() || !loginChecker.isConnected()) {
            DialogHelper.showInfoDialog(getActivity());
            // With no request made, nothing else would close the header, so it is closed here.
            refreshLayout.finishRefresh();
            return;
        }
        // Cleared first so onRequestBefore sees zero rows and shows the overlay, and so page 1 is
        // not appended after old rows.
        items.clear();
        FocusApi.myFollow("1", callback);
    }

    private final BaseCallback<MeFollowBean> callback = new BaseCallback<MeFollowBean>() {
        @Override
        public void onRequestBefore() {
            super.onRequestBefore();
            if (items.size() == 0) {
                // Only an empty list gets the full-page overlay; load-more keeps the current rows
                // visible.
                getPageController().showPageLoading();
            }
        }

        @Override
        public void onSuccess(Response response, MeFollowBean data) {
            // A null body or an api_code other than 200 returns early without changing rows or the
            // empty view.
            if (data == null || data.getApi_code() != 200) {
                return;
            } else {
                List<MeFollowBean.ResultBean> results = data.getResult();
                if (results != null && results.size() > 0) {
                    getPageController().hideAllPages();
                    emptyView.setVisibility(View.GONE);
                    items.addAll(results);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else if (items.size() == 0) {
                    // Reached for a null or empty page with no rows held; an empty load-more page
                    // on a filled list changes nothing.
                    getPageController().showPageLoading();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            // Errors and failures only switch the overlay to loading; rows stay as they are.
            getPageController().showPageLoading();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getPageController().showPageLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Header and footer are both closed because refresh and loadMore share this callback.
            getPageController().hideAllPages();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View convertView = inflater.inflate(R.layout.fragment_follow, null);
        // Created before initViews and refresh, since refresh checks connectivity through it.
        loginChecker = new HttpHelper(getActivity());

        initViews(convertView);

        refresh();
        return convertView;
    }


    //交给列表适配器的消息处理器
    class FriendListHandler extends Handler {
    }
}
