package com.garberen.adapter.group;

import android.content.Context;

import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupMemberBean;

import java.util.List;

/**
 * Type zero rows are plain String headers; type one rows are member beans.
 */
public class GroupMemberListAdapter extends TwoTypeAdapter {

    public GroupMemberListAdapter(Context context, List<RecycleViewItemData> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return 2131427612;
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object item) {
        holder.setText(2131297786, (String) item);
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object item) {
        GroupMemberBean.ReturnDataBean bean = (GroupMemberBean.ReturnDataBean) item;
        holder.setText(2131297784, bean.getNickname());
        // The member uid is shown with an ID: prefix, e.g. 12345 becomes ID:12345.
        holder.setText(2131297782, "ID:"+bean.getMemberuid());
        holder.loadImageSized(2131296712, bean.getImage(), 2131231111);
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return 2131427613;
    }
}
