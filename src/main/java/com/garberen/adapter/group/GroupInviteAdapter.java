/*
 * Lists friends with an invite button for the current group. A tap opens a confirm dialog through
 * InviteClickListener. GroupInviteHandler then stores the friend and the row's button in
 * invitedBean and inviteButton and sends the request. InviteCallback uses those two fields to mark
 * the row invited. Only one row is held at a time, so the fields describe the most recently
 * confirmed invite.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupFriendBean;
import com.garberen.bean.group.GroupValueMsgBean;

import java.util.List;

public class GroupInviteAdapter extends BaseListAdapter<GroupFriendBean.ReturnDataBean> {

    TextView inviteButton;
    GroupFriendBean.ReturnDataBean invitedBean;

    public GroupInviteAdapter(Context context, List<GroupFriendBean.ReturnDataBean> data) {
        super(context, data);
        this.context = context;
        // The context must be a BaseActivity, since the callback shows and dismisses loading
        // through it; any other context fails this cast.
        activity = (BaseActivity) context;
    }

    Context context;
    BaseActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_invite;
    }

    /**
     * Sets text, color and background for both states on each call, since a recycled row may still
     * show the other state.
     */
    public void updateInviteButton(TextView textView, boolean isInvited) {
        int background;
        if (isInvited) {
            textView.setText("已邀请");
            textView.setTextColor(context.getResources().getColor(R.color.invited_text_gray));
            background = R.drawable.shape_group_invited;
        } else {
            textView.setText("邀请");
            textView.setTextColor(context.getResources().getColorStateList(R.drawable.selector_create_event_text));
            background = R.drawable.selector_create_event;
        }
        textView.setBackgroundResource(background);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupFriendBean.ReturnDataBean item, int position) {
        holder.setText(R.id.group_invite_name, item.getNickname());

        holder.loadImage(R.id.group_invite_avatar, item.getImage(), R.drawable.icon1);
        TextView textView = (TextView) holder.findView(R.id.group_state_button);
        updateInviteButton(textView, item.isInvited());

        //邀请点击事件
        textView.setOnClickListener(new InviteClickListener(
                GroupInviteAdapter.this, item, holder
        ));
    }

    /**
     * The callback reads adapter fields only when a reply arrives, so it can be created before the
     * constructor body runs.
     */
    public final BaseCallback<GroupValueMsgBean> inviteCallback = new InviteCallback(this);
}
