/*
 * Lists the user's fans in a ListView with pull-to-refresh and load-more paging. refresh clears
 * the list and asks for start index 1, loadMore asks for the next start index, and both report to
 * one shared callback that appends results and drives the page-loading overlay, the empty view and
 * both refresh indicators. Each request first checks connectivity through HttpHelper and shows an
 * info dialog when offline. onCreateView builds the views, creates the HttpHelper, then calls
 * refresh, so the helper exists before the first request.
 */
package com.garberen.fragments.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.list.MeFansAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.MeFansBean;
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

public class FansFragment extends BaseFragment {

    MeFansAdapter adapter;
    /**
     * Backing list shared with the adapter; its size also decides the next paging start index.
     */
    List<MeFansBean.ResultBean> items = new ArrayList<>();
    ListView listView;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyView;
 
    private HttpHelper loginChecker;

    @Override
    public void onAttachContext(Context context) {

    }

    private void initViews(View view) {
        this.emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText("暂无粉丝");
        RelativeLayout headNegative = (RelativeLayout) view.findViewById(R.id.head_layout);
        headNegative.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.fans_listview);
        adapter = new MeFansAdapter(getActivity(), items);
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
        // The start index is one past the rows already held: with 20 fans loaded this sends "21".
        FocusApi.myFans(items.size() + 1 + "", callback);
    }


    public void refresh() {
        if (!loginChecker.checkNetwork() || !loginChecker.isConnected()) {
            DialogHelper.showInfoDialog(getActivity());
            // No request is sent, so no callback will close the header; it is closed here instead.
            refreshLayout.finishRefresh();
            return;
        }
        // Clearing before the request makes onRequestBefore see an empty list and show the loading
        // overlay, and keeps the first page from being appended after stale rows.
        items.clear();
        FocusApi.myFans("1", callback);

    }

    private final BaseCallback<MeFansBean> callback = new BaseCallback<MeFansBean>() {
        @Override
        public void onRequestBefore() {
            super.onRequestBefore();
            // The full-page overlay appears only for a first page, not while appending more.
            if (items.size() == 0) {
                getPageController().showPageLoading();
            }
        }

        @Override
        public void onSuccess(Response response, MeFansBean data) {
            // A null body or any api_code other than 200 returns without touching rows or the
            // empty view.
            if (data == null || data.getApi_code() != 200) {
                return;
            } else {
                List<MeFansBean.ResultBean> results = data.getResult();
                if (results != null && results.size() > 0) {
                    getPageController().hideAllPages();
                    emptyView.setVisibility(View.GONE);
                    // Results are appended, so refresh depends on having cleared the list before
                    // its request.
                    items.addAll(results);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else if (items.isEmpty()) {
                    // Reached for a null or empty page when no rows are held at all; an empty
                    // load-more page leaves existing rows visible.
                    getPageController().showPageLoading();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getPageController().showPageLoading();
        }

        @Override
        public void onFailure(Request request, Exception exception) {
            getPageController().showPageLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Hides the overlay and closes both the header and the footer, so the one callback
            // serves refresh and load-more alike.
            getPageController().hideAllPages();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View convertView = inflater.inflate(R.layout.fragment_fans, null);

        initViews(convertView);

        // Created after initViews but before refresh, which reads it on its first line.
        loginChecker = new HttpHelper(getActivity());
        refresh();
        return convertView;
    }

}
