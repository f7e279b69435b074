/*
 * Binds a member list with two row kinds. Type zero rows take the item as a plain string title.
 * Type one rows take a member bean and show its nickname, its member uid prefixed with "ID:", and
 * its avatar with a default icon; for example, uid 1024 shows "ID:1024".
 */
package com.garberen.adapter.group;

import android.content.Context;

import com.garberen.R;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupMemberBean;

import java.util.List;

public class GroupMemberListAdapter extends TwoTypeAdapter {

    public GroupMemberListAdapter(Context context, List<RecycleViewItemData> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.item_group_member_title;
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object item) {
        holder.setText(R.id.group_member_title, (String) item);
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object item) {
        GroupMemberBean.ReturnDataBean bean = (GroupMemberBean.ReturnDataBean) item;
        holder.setText(R.id.group_member_row_name, bean.getNickname());
        holder.setText(R.id.group_member_row_id, "ID:"+bean.getMemberuid());
        holder.loadImageSized(R.id.group_member_row_avatar, bean.getImage(), R.drawable.icon1);
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.item_group_member_row;
    }
}
