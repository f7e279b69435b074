/*
 * Fills a simple list with member avatars. Its only overrides are the layout id and a single
 * binding of each member's image URL to the avatar view.
 */
package com.garberen.adapter.group;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.SimpleListAdapter;
import com.garberen.bean.group.GroupDetailInfoBean;

import java.util.List;

public class GroupMembersAdapter extends SimpleListAdapter<GroupDetailInfoBean.ReturnDataBean.MembersBean> {

    public GroupMembersAdapter(Context context, List<GroupDetailInfoBean.ReturnDataBean.MembersBean> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_member_avatar;
    }

    @Override
    protected void bindItem(ViewHolder holder, GroupDetailInfoBean.ReturnDataBean.MembersBean item) {
        holder.setImageUrl(R.id.group_member_avatar, item.getImage());
    }
}
