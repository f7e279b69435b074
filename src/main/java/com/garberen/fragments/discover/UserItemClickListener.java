/*
 * Opens PersonalHomePageActivity for the search result that was tapped, passing that user's uid in
 * a bundle.
 */
package com.garberen.fragments.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.PersonBean;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;

class UserItemClickListener implements OnItemClickListener {
    final DiscoverSearchUserFragment fragment;

    UserItemClickListener(DiscoverSearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes fragment.users, the same list SearchUserCallback gives to the
        // adapter.
        PersonBean person = (PersonBean)this.fragment.users.get(position);
        Bundle bundle = new Bundle();
        // The home page reads the uid under the key homepage_uid.
        bundle.putString("homepage_uid", person.getUid());
        ActivityNavigator.startActivity(this.fragment.activity, PersonalHomePageActivity.class, bundle);
    }
}
