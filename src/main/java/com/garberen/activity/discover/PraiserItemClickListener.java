/*
 * Opens a praiser's personal homepage: the tapped position indexes the activity's praisers list,
 * and that praiser's uid goes to PersonalHomePageActivity in the Bundle.
 */
package com.garberen.activity.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;

/**
 * A praiser row opens that praiser's homepage.
 */
class PraiserItemClickListener implements OnItemClickListener {
    final DiscoverPraiserDetailActivity activity;

    PraiserItemClickListener(DiscoverPraiserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The list is read at tap time, so position must still match the rows shown.
        bundle.putString("homepage_uid", activity.praisers.get(position).getUid());
        ActivityNavigator.startActivity(activity.getActivity2(), PersonalHomePageActivity.class, bundle);
    }
}
