/*
 * Shows one live item and the users who praised it. attach reads the DiscoverLiveBean passed under
 * "BUNDLE1" and, if present, asks FocusApi for its praisers; DiscoverPraiserCallback then attaches
 * them to the bean, puts that single bean in liveList and hands the list to the adapter built in
 * initView. The back view finishes the screen through LiveDetailCloseListener.
 */
package com.garberen.activity.discover;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.adapter.DiscoverLiveAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.DiscoverPraiserBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverLiveDetailActivity extends BaseActivityTwo {

    private RecyclerView recyclerView;
    /**
     * These package-private fields are written by DiscoverPraiserCallback; the adapter must exist
     * before a successful response arrives, since the callback calls setItems on it.
     */
    DiscoverLiveAdapter adapter;
    List<DiscoverLiveBean> liveList = new ArrayList<>();
    DiscoverLiveBean liveBean;

    @Override
    public void attach(Context context) {
        liveBean = (DiscoverLiveBean) getIntent().getSerializableExtra("BUNDLE1");
        if (liveBean != null){
            loadPraisers();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_discover_live_detail;
    }

    @Override
    public void initView(View rootView) {

        LinearLayout backView = findViewById(R.id.discover_course_back);
        backView.setOnClickListener(new LiveDetailCloseListener(this));

        recyclerView = rootView.findViewById(R.id.live_show_praiser);
        adapter = new DiscoverLiveAdapter(getActivity2(),liveList,true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity2());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created along with the activity instance, so it exists before attach can call loadPraisers.
     */
    private final BaseCallback<DiscoverPraiserBean> praiserCallback = new DiscoverPraiserCallback(this);

    /**
     * Requires liveBean to be non-null; the rid is sent as its decimal string, e.g. 42 becomes
     * "42".
     */
    public void loadPraisers() {
        FocusApi.discoverPraiseShow(String.valueOf(liveBean.getRid()),praiserCallback);
    }
}
