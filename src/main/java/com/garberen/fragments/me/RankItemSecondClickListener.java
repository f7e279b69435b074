/*
 * Does the same for type-one rows of the ranking adapter. It reads the tapped item's
 * DiscoverRankBean from the fragment's itemList and opens PersonalHomePageActivity with its uid,
 * as a string, under "homepage_uid".
 */
package com.garberen.fragments.me;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.util.ActivityNavigator;

class RankItemSecondClickListener implements TwoTypeAdapter.OnTypeOneClickListener {

    final RecordRankFragment fragment;

    RankItemSecondClickListener(RecordRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        DiscoverRankBean rankBean = (DiscoverRankBean) this.fragment.itemList.get(position).getT();
        Bundle bundle = new Bundle();
        bundle.putString("homepage_uid", String.valueOf(rankBean.getUid()));
        ActivityNavigator.startActivity(this.fragment.rankActivity, PersonalHomePageActivity.class, bundle);
    }
}
