/*
 * Records the tapped group as the adapter's selectedBean before sending the join request, because
 * GroupApplyCallback reads it later to decide whether joining needs approval. A click while the
 * adapter has no context does nothing.
 */
package com.garberen.adapter.group;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupBean;

class GroupApplyClickListener implements View.OnClickListener {

    final GroupListAdapter adapter;
    final Object item;
    final GroupBean.GroupDataBean bean;

    GroupApplyClickListener(GroupListAdapter adapter, Object item, GroupBean.GroupDataBean bean) {
        this.adapter = adapter;
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context != null) {

            adapter.selectedBean = (GroupBean.GroupDataBean) item;
            FocusApi.groupApply(bean.getGroupid(), adapter.applyCallback);
        }
    }
}
