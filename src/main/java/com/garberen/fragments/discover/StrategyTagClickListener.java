/*
 * Handles a tap on a strategy tag row by opening DiscoverStrategyCourseListActivity for that tag.
 * The row's TagBean is read from the fragment's items by adapter position, and its id and tag name
 * are passed in BUNDLE1 and BUNDLE2.
 */
package com.garberen.fragments.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.discover.DiscoverStrategyCourseListActivity;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;

class StrategyTagClickListener implements MultiTypeAdapter.OnSecondItemClickListener{
    final DiscoverStrategyFragment fragment;

    StrategyTagClickListener(DiscoverStrategyFragment discoverStrategyFragment) {
        fragment = discoverStrategyFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The row at this position must hold a TagBean, because the cast is unchecked. This holds
        // only while items and the adapter's rows stay in the same order.
        RecycleViewItemData<DiscoverStrategyBean.ReturnDataBean.TagBean> itemData = fragment.items.get(position);
        DiscoverStrategyBean.ReturnDataBean.TagBean tagBean = itemData.getT();

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE1", tagBean.getId());
        bundle.putString("BUNDLE2", tagBean.getTagname());
        ActivityNavigator.startActivity(fragment.activity, DiscoverStrategyCourseListActivity.class, bundle);
    }
}
