/*
 * Binds person rows with an avatar, a nickname with a gender icon, a signature and a follow
 * button. A row whose state is "0" gets a listener that stores the person and sends a follow
 * request; the shared callback then sets that person's state to "1" and redraws, turning the
 * button gray.
 */
package com.garberen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.PersonBean;
import com.garberen.util.ActivityNavigator;

import java.util.List;

/**
 * @Title: PersonListAdapter.java
 * @Package com.garberen.adapter
 * @Description: TODO(个人列表的适配器)
 */
public class PersonListAdapter extends BaseListAdapter<PersonBean> {
	final BaseCallback<CodeMsgBean> followCallback = new FollowCallback(this);

	BaseActivity activity;
	PersonBean selectedPerson;
	private Context context;

	public PersonListAdapter(Context context, List<PersonBean> personBeans) {
		super(context, personBeans);
		this.context = context;
		// The context must be a BaseActivity, which the follow callback uses for loading and
		// toasts.
		activity = (BaseActivity) this.context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_message_person;
	}

	@Override
	protected void bindItem(BaseViewHolder holder, PersonBean item, int position) {
		holder.loadImage(R.id.iv_avatar, item.getImage(), R.drawable.icon_avatar);
		TextView nickmain = (TextView)holder.findView(R.id.person_nickname);
		nickmain.setText(item.getNickname());
		Drawable male = ActivityNavigator.loadDrawable(context, R.drawable.iocn_male);
		Drawable female = ActivityNavigator.loadDrawable(context, R.drawable.iocn_female);

		// Gender "0" gets the male icon; any other value, null included, gets the female icon.
		// Bounds are set first because setCompoundDrawables draws with the drawable's own bounds.
		if ("0".equals(item.getGender())) {
			male.setBounds(0,0,male.getIntrinsicWidth(),male.getMinimumHeight());
			nickmain.setCompoundDrawables(null,null,male, null);
		} else {
			female.setBounds(0,0,female.getIntrinsicWidth(),female.getMinimumHeight());
			nickmain.setCompoundDrawables(null,null,female, null);
		}
		// 设置签名
		holder.setText(R.id.person_signature, item.getSignature());
		// 关注按钮
		final TextView btnFollow = (TextView) holder.findView(R.id.bt_follow);
		if ("0".equals(item.getState())) {
			// 0: 未关注，点击关注
			btnFollow.setText("关注");
			btnFollow.setClickable(true);
			btnFollow.setBackgroundResource(R.drawable.button_green_corners_3);
			btnFollow.setOnClickListener(new FollowClickListener(this, item));
		} else {
			btnFollow.setText("已关注");
			// As in the group list, setting clickable to false stops recycled rows that still hold
			// a listener from following again.
			btnFollow.setClickable(false);
			btnFollow.setBackgroundResource(R.drawable.button_green_corners_3_gray);
		}
	}
}
