/*
 * Click handler for one row's praise area in GroupUsersAdapter. It records the row's bean and
 * views on the adapter, then sends a praise or cancel request depending on the bean's current
 * state.
 */
package com.garberen.adapter.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupUserBean;

class PraiseClickListener implements View.OnClickListener {
    final GroupUsersAdapter adapter;
    final GroupUserBean bean;
    final BaseListAdapter.BaseViewHolder holder;

    PraiseClickListener(GroupUsersAdapter adapter, GroupUserBean bean, BaseListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // These must be set before the request is sent, because the callbacks read them from the
        // adapter when the reply arrives.
        adapter.selectedUser = bean;
        adapter.praiseIcon = (ImageView) holder.findView(R.id.iv_praise);
        adapter.praiseCount = (TextView) holder.findView(R.id.tv_praisecount);
        // State "1" means already praised, so the click cancels; any other state sends a praise.
        if (adapter.selectedUser.getState().equals("1")) {
            FocusApi.groupCancelPraise(adapter.selectedUser.getRid(), adapter.cancelPraiseCallback);
        } else {
            FocusApi.groupPraise(adapter.selectedUser.getRid(), adapter.praiseCallback);
        }
    }
}
