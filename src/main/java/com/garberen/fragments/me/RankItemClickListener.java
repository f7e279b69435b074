/*
 * Opens the personal homepage of the user in a tapped type-zero ranking row, starting
 * PersonalHomePageActivity from the fragment's rankActivity.
 */
package com.garberen.fragments.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.util.ActivityNavigator;

class RankItemClickListener implements TwoTypeAdapter.OnTypeZeroClickListener {

    final RecordRankFragment fragment;

    RankItemClickListener(RecordRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the fragment's itemList directly, and each type-zero item's payload
        // is cast to DiscoverRankBean.
        DiscoverRankBean rankBean = (DiscoverRankBean) this.fragment.itemList.get(position).getT();
        Bundle bundle = new Bundle();
        // The uid is passed as a String under "homepage_uid", so the receiving activity must read
        // it as a string.
        bundle.putString("homepage_uid", String.valueOf(rankBean.getUid()));
        ActivityNavigator.startActivity(this.fragment.rankActivity, PersonalHomePageActivity.class, bundle);
    }
}
