/*
 * Binds the group user list and toggles praise. Each bind attaches a PraiseClickListener, which
 * stores the clicked bean and its icon and count views in selectedUser, praiseIcon and
 * praiseCount. The praise and cancel callbacks read those same fields to update the row when the
 * server answers, so a reply updates only the most recently clicked row.
 */
package com.garberen.adapter.group;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.group.GroupUserBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.common.Formatter;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersAdapter extends BaseListAdapter<GroupUserBean> {

    private List<GroupUserBean> users = new ArrayList<>();
    private Context context;

    public GroupUsersAdapter(Context context, List<GroupUserBean> mList) {
        super(context, mList);
        this.users = mList;
        this.context = context;
        // The context must be a BaseActivity; the callbacks use it to show and hide loading and to
        // fetch drawables.
        activity = (BaseActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_groupuser;
    }

    /**
     * State "0" means not yet praised and gives the plain icon; any other value gives the praised
     * icon.
     */
    public int getPraiseIconRes(GroupUserBean bean) {
        int drawableResource = 0;
        if (bean.getState().equals("0"))
            drawableResource = R.drawable.praise;
        else
            drawableResource = R.drawable.praised;
        return drawableResource;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final GroupUserBean bean, final int position) {
        holder.loadImage(R.id.iv_headimg, ApiUrls.loadUserImageUrl + bean.getImage(), R.drawable.default_avatar_round);
        holder.setText(R.id.tv_username, bean.getNickname());
        holder.setText(R.id.tv_datetime, Formatter.formatDate(bean.getDatetime()));
        holder.setText(R.id.tv_liststats, Formatter.formatRunStats(bean.getDistance(), bean.getRuntime()));
        holder.setImageResource(R.id.iv_praise, getPraiseIconRes(bean));
        holder.setText(R.id.tv_praisecount, bean.getPraise());

        RelativeLayout llPraise = (RelativeLayout) holder.findView(R.id.ll_praise);
        llPraise.setOnClickListener(new PraiseClickListener(this, bean, holder));
    }

    /**
     * Shared with the callbacks and PraiseClickListener in this package; these are set on each
     * click and read when the reply arrives.
     */
    BaseActivity activity;
    GroupUserBean selectedUser;
    ImageView praiseIcon;
    TextView praiseCount;
    public final BaseCallback<CodeMsgBean> praiseCallback = new GroupPraiseCallback(this);
    public final BaseCallback<CodeMsgBean> cancelPraiseCallback = new GroupCancelPraiseCallback(this);

    /**
     * Set through setListener.
     */
    GroupUserLoadListener loadListener;

    public void setListener(GroupUserLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Told when the list wants its next page.
     */
    public interface GroupUserLoadListener {
        void onLoadMore();
    }

}
