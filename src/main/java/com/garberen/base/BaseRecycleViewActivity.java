package com.garberen.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 列表基类: a title bar, a header frame, and a pull-to-refresh list with an empty hint.
 * <p>
 * The list shows the adapter from buildListAdapter (other screens name it createListAdapter,
 * getListAdapter or createAdapter); when that gives null, the one from getFallbackAdapter.
 * getEmptyText gives the title. Pulling down calls onRefresh and pulling up calls onLoadMore, with
 * loadAction and loadMode set to "REFRESH" or "LOAD" first.
 */
public abstract class BaseRecycleViewActivity<T> extends BaseActivityTwo {

    public String loadAction = "REFRESH";
    public String loadMode = "REFRESH";
    // Above the list; screens add a search box or other header here.
    protected FrameLayout rootFrame;
    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    public int getLayout() {
        return R.layout.activity_base_recycle_view;
    }

    @Override
    public void initView(View root) {
        findViewById(R.id.base_back_layout).setOnClickListener(new FinishClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.base_title_text);
        titleText.setText(getEmptyText());
        // Mode 0 has a title bar in the app colour, mode 1 a white one.
        if (getMode() == 0) {
            findViewById(R.id.base_title_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            titleText.setTextColor(Color.WHITE);
            ((ImageView) findViewById(R.id.base_back_image)).setColorFilter(Color.WHITE);
        }
        rootFrame = (FrameLayout) findViewById(R.id.base_root_frame);
        if (!hasHeader()) {
            rootFrame.setVisibility(View.GONE);
        }
        emptyText = (TextView) findViewById(R.id.base_empty_text);

        recyclerView = (RecyclerView) findViewById(R.id.base_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BaseListAdapter<T> listAdapter = buildListAdapter();
        if (listAdapter == null) {
            listAdapter = createListAdapter();
        }
        if (listAdapter == null) {
            listAdapter = getListAdapter();
        }
        if (listAdapter == null) {
            listAdapter = createAdapter();
        }
        if (listAdapter != null) {
            recyclerView.setAdapter(listAdapter);
        } else {
            recyclerView.setAdapter(getFallbackAdapter());
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.base_refresh_layout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(this));
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(this));
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new ListLoadMoreListener(this));
    }

    /**
     * Sets the title again from getEmptyText, for screens that read their title from the intent
     * in attach before calling this.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);
        ((TextView) findViewById(R.id.base_title_text)).setText(getEmptyText());
    }

    final void refreshList() {
        loadAction = "REFRESH";
        loadMode = "REFRESH";
        onRefresh();
    }

    final void loadMoreList() {
        loadAction = "LOAD";
        loadMode = "LOAD";
        onLoadMore();
    }

    /**
     * Shows the list, or the empty hint in its place. Pulling still works on the hint.
     */
    public void setContentVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        emptyText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the given layout into the header frame above the list.
     */
    public void setContentLayout(int layoutId) {
        LayoutInflater.from(this).inflate(layoutId, rootFrame, true);
    }

    /**
     * Shows a close button in the title bar that closes every screen registered with
     * BaseApplication.pushActivity.
     */
    public void showLogoutButton() {
        View closeText = findViewById(R.id.base_close_text);
        closeText.setVisibility(View.VISIBLE);
        closeText.setOnClickListener(new CloseAllClickListener());
    }

    public boolean hasHeader() {
        return true;
    }

    public BaseListAdapter<T> buildListAdapter() {
        return null;
    }

    public BaseListAdapter<T> createListAdapter() {
        return null;
    }

    public BaseListAdapter<T> getListAdapter() {
        return null;
    }

    public BaseListAdapter<T> createAdapter() {
        return null;
    }

    public abstract TwoTypeAdapter getFallbackAdapter();

    public abstract int getMode();

    public abstract String getEmptyText();

    public abstract void onLoadMore();

    public abstract void onRefresh();
}
