/*
 * Binds group rows with a rounded head picture, name, member count, introduction and a join
 * button. Rows whose joined value is 0 get a click listener that sends a join request; the one
 * shared callback then updates the tapped group and redraws.
 */
package com.garberen.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.glide.GlideImageLoader;

import java.util.List;

/**
 * @Title: GroupListAdapter.java
 * @Package com.garberen.adapter
 * @Description: TODO(团列表的适配器)
 */
public class GroupListAdapter extends BaseListAdapter<GroupBean.GroupDataBean> {
	/**
	 * One callback per adapter, built at field initialisation with this adapter as its owner.
	 */
	public final BaseCallback<GroupValueMsgBean> applyCallback = new GroupApplyCallback(this);

	Context context;
	BaseActivity activity;
	GroupBean.GroupDataBean selectedGroup;

	public GroupListAdapter(Context context, List<GroupBean.GroupDataBean> groups) {
		super(context, groups);
		this.context = context;
		// The context must be a BaseActivity; the callback uses it for the loading indicator and
		// toasts.
		activity = (BaseActivity) this.context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_message_group;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, GroupBean.GroupDataBean item, int position) {
		ImageView imageView = (ImageView) holder.findView(R.id.group_head_image);
		GlideImageLoader.loadRounded(context, item.getHeadpic(), imageView,R.drawable.icon1,10);
		holder.setText(R.id.tv_name, item.getName());
		holder.setText(R.id.tv_member_count, item.getMembercount() + "人");
		holder.setText(R.id.tv_brief, item.getIntroduce());

		// 申请加入
		TextView btnApply = (TextView) holder.findView(R.id.bt_apply);
		if (item.getJoined() == 0) {
			// 0: 未加入，申请加入
			btnApply.setText("申请加入");
			btnApply.setClickable(true);
			btnApply.setBackgroundResource(R.drawable.button_green_corners_3);
			btnApply.setOnClickListener(new GroupApplyClickListener(this, item));
		} else {
			btnApply.setText("已加入");
			// Recycled rows may still hold an earlier listener, so setting clickable to false is
			// what stops taps on joined groups.
			btnApply.setClickable(false);
			btnApply.setBackgroundResource(R.drawable.button_green_corners_3_gray);
		}
	}
}
