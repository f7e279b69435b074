/*
 * Displays the praiser list carried inside the DiscoverLiveBean passed under "BUNDLE1", using the
 * list base class with a PraiserTimeAdapter. Nothing is fetched: attach takes the list straight
 * from the bean, and refresh and load-more do nothing.
 */
package com.garberen.activity.discover;

import android.content.Context;

import com.garberen.adapter.PraiserTimeAdapter;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.DiscoverPraiserBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPraiserDetailActivity extends BaseRecycleViewActivity {

    private PraiserTimeAdapter praiserAdapter;
    List<DiscoverPraiserBean.ResultBean> praisers = new ArrayList<>();
    private DiscoverLiveBean liveBean;

    @Override
    public void attach(Context context) {
        // praiserAdapter must already have been built by buildListAdapter when the lines below
        // run, since they call setItems on it.
        super.attach(context);
        liveBean = (DiscoverLiveBean) getIntent().getSerializableExtra("BUNDLE1");

        if (liveBean!=null){
            setContentVisible(true);
            praisers = liveBean.getPraiserList();
            praiserAdapter.setItems(praisers);
        }else{
            // Without a bean the content is hidden and the adapter keeps its initial empty list.
            setContentVisible(false);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getEmptyText() {
        return "点赞详情";
    }

    @Override
    public BaseListAdapter buildListAdapter() {
        // Built over the initial empty list; attach later swaps in the bean's praisers through
        // setItems.
        praiserAdapter =  new PraiserTimeAdapter(getActivity2(),praisers);
        praiserAdapter.setItemClickListener(new PraiserItemClickListener(this));
        return praiserAdapter;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        return null;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
