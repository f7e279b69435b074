/*
 * Binds each group member row for the member management screen: avatar, nickname, a role label,
 * and a menu icon whose click listener gets the row's bean and position. It also owns the
 * callbacks for kick and manager requests and the state they read: removePosition, selectedMember
 * and the members list. Those fields must be set before a request is sent.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupMembersManageActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupMemberBean;
import com.garberen.bean.group.GroupValueMsgBean;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersAdapter2 extends BaseListAdapter<GroupMemberBean.ReturnDataBean> {

    List<GroupMemberBean.ReturnDataBean> members = new ArrayList<>();
    Context context;
    BaseActivity baseActivity;
    GroupMembersManageActivity activity;

    public GroupMembersAdapter2(Context context, List<GroupMemberBean.ReturnDataBean> mList) {
        super(context, mList);
        this.context = context;
        this.members = mList;
        // The same context is cast to both BaseActivity and GroupMembersManageActivity, so the
        // adapter can only be built from a GroupMembersManageActivity; any other context throws
        // ClassCastException here.
        baseActivity = (BaseActivity) context;
        activity = (GroupMembersManageActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_groupmember2;
    }

    /**
     * Index in members that GroupKickCallback removes when a kick succeeds.
     */
    int removePosition; // 要踢出的成员位置

    @Override
    protected void bindItem(BaseViewHolder holder, final GroupMemberBean.ReturnDataBean bean, final int position) {
        holder.setText(R.id.tv_nickname, bean.getNickname());
        holder.loadImage(R.id.iv_head, bean.getImage(), R.drawable.default_avatar_round);

        ImageView ivMenu = (ImageView) holder.findView(R.id.iv_menu);
        TextView tvMember = (TextView) holder.findView(R.id.tv_member);
        TextView tvManager = (TextView) holder.findView(R.id.tv_manager);


        // Manager "2" is shown as creator and "1" as group leader in tvManager; any other value
        // hides tvManager and shows tvMember instead.
        if ("2".equals(bean.getManager())) {
            tvMember.setVisibility(View.GONE);
            tvManager.setVisibility(View.VISIBLE);
            tvManager.setText("创建者");
        } else if ("1".equals(bean.getManager())) {
            tvManager.setVisibility(View.VISIBLE);
            tvMember.setVisibility(View.GONE);
            tvManager.setText("团长");
        } else {
            tvMember.setVisibility(View.VISIBLE);
            tvManager.setVisibility(View.GONE);
        }
        // The menu is hidden on the signed-in user's own row, so no menu action is offered against
        // oneself.
        if (bean.getMemberuid().equals(FocusApi.getPerson().getUid())) {
            ivMenu.setVisibility(View.GONE);
        } else {
            ivMenu.setVisibility(View.VISIBLE);
        }


        ivMenu.setOnClickListener(new ManagerClickListener(this, bean, position));
    }

    public BaseCallback<GroupValueMsgBean> setManagerCallback = new SetManagerCallback(this);

    public final BaseCallback<GroupValueMsgBean> kickCallback = new GroupKickCallback(this);

    // 选择的用户
    GroupMemberBean.ReturnDataBean selectedMember;
}
