package com.garberen.adapter.group;

import android.content.Context;
import android.widget.TextView;

import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupFriendBean;
import com.garberen.bean.group.GroupValueMsgBean;

import java.util.List;

public class GroupInviteAdapter extends BaseListAdapter<GroupFriendBean.ReturnDataBean> {

    TextView inviteButton;
    GroupFriendBean.ReturnDataBean invitedBean;

    /**
     * context must be a BaseActivity, or the cast fails; the loading overlay for invites is driven
     * through activity.
     */
    public GroupInviteAdapter(Context context, List<GroupFriendBean.ReturnDataBean> data) {
        super(context, data);
        this.context = context;
        activity = (BaseActivity) context;
    }

    Context context;
    BaseActivity activity;

    @Override
    protected int getLayoutId() {
        return 2131427618;
    }

    /**
     * Text, colour and background are set together, so a reused row never mixes the invited and
     * uninvited looks.
     */
    public void updateInviteButton(TextView textView, boolean isInvited) {
        int background;
        if (isInvited) {
            textView.setText("已邀请");
            textView.setTextColor(context.getResources().getColor(2131099887));
            background = 2131231382;
        } else {
            textView.setText("邀请");
            textView.setTextColor(context.getResources().getColorStateList(2131231359));
            background = 2131231358;
        }
        textView.setBackgroundResource(background);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, GroupFriendBean.ReturnDataBean item, int position) {
        holder.setText(2131297710, item.getNickname());

        holder.loadImage(2131296694, item.getImage(), 2131231111);
        TextView textView = (TextView) holder.findView(2131297842);
        // Always reset from the bean because rows are reused; InviteCallback sets isInvited on the
        // bean so the state survives rebinding.
        updateInviteButton(textView, item.isInvited());

        //邀请点击事件
        textView.setOnClickListener(new InviteClickListener(
                GroupInviteAdapter.this, item, holder
        ));
    }

    /**
     * A single callback serves all rows; it is created with this, so it is ready once construction
     * finishes.
     */
    public final BaseCallback<GroupValueMsgBean> inviteCallback = new InviteCallback(this);
}
