/*
 * Lets a group member view and edit a running group's settings, and lets them quit or disband the
 * group. `initView` binds the views, and `attach` then fills them from the serialized group passed
 * in the intent, keeping the starting values as a baseline. The pickers, the edit fields and the
 * approval switch change the shared fields, which `isUnchanged` compares against that baseline
 * before leaving. `saveGroupInfo` validates the fields, maps display labels back to dictionary
 * keys and sends the update. A broadcast receiver registered in `onCreate` and removed in
 * `onDestroy` reacts to refresh events from other group screens.
 */
package com.garberen.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.callback.ConfirmListener;
import com.garberen.dialog2.AddressPicker;
import com.garberen.dialog2.SingleWheelPicker;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.DialogHelper;
import com.garberen.util.DictUtils;
import com.garberen.util.JsonUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.StringUtils;
import com.garberen.widght.SwitchButton;
import com.garberen.widght.discover.RoundImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handles both view clicks and the approval switch's checked changes in this one activity.
 */
public class GroupSettingActivity extends BaseActivityTwo implements View.OnClickListener,
	CompoundButton.OnCheckedChangeListener {
	
	private TextView saveButton;
	private TextView groupIdText;
	RoundImageView headImage;
	private EditText nameEdit;
	private EditText introEdit;
	
	TextView relationText;
	TextView tagText;
	TextView areaText;
	TextView memberCountText;
	
	private RelativeLayout relationLayout;
	private RelativeLayout tagLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout membersLayout;
	private RelativeLayout inviteFriendsLayout;
	private RelativeLayout shareLayout;
	private TextView actionText;
	private SwitchButton approveSwitch;
	/**
	 * Holds the "approval required" flag that `isUnchanged` and `saveGroupInfo` read, instead of
	 * reading the switch itself.
	 */
	private SettingsPrefs approveHelper;
	
	GroupBean.GroupDataBean groupData;
	
	/**
	 * Baseline values captured in `attach`. They stay empty when no group arrives in the intent.
	 */
	String originalProvince = "";
	String originalCity = "";
	String originalName = "";
	String originalIntro = "";
	
	/**
	 * Current area selection. It starts as the group's values and is replaced by `setArea`.
	 */
	String province;
	String city;
	
	private String groupId;
	private boolean isManager;
	private boolean isOwner;
	private Map<String, String> relationMap;
	private Map<String, String> tagMap;
	private ArrayList<String> relationList;
	private ArrayList<String> tagList;
	/**
	 * Display labels (dictionary values, not keys) of the group's starting relation and tag.
	 * `isUnchanged` compares them against the label text.
	 */
	String relationId = "";
	String tagId = "";
	/**
	 * Raw approval value from the server, where "0" means no approval is needed.
	 */
	String needApprove = "";
		
	private BroadcastReceiver refreshReceiver;
	/**
	 * Also used in `onClick` to tell disband from quit, by comparing the action label's text.
	 */
	private String disbandText = "解散跑团";
	private String quitText = "退出跑团";

	/**
	 * Returns true only when every edit matches the baseline, so the first difference found
	 * returns false. A non-empty `headUrl` always counts as a change. For example, a name edited
	 * from "Runners" to "Runners2" returns false at the name check.
	 */
	private boolean isUnchanged() {
		if (StringUtils.isNotEmpty(headUrl)) {
			return false;
		}
		String name = ActivityNavigator.getText(nameEdit);
		if (!originalName.trim().equals(name)) {
			return false;
		}
		String info = ActivityNavigator.getText(introEdit);
		if (!originalIntro.trim().equals(info)) {
			return false;
		}
		String relation = ActivityNavigator.getText(relationText);
		String tag = ActivityNavigator.getText(tagText);
		if (!relationId.trim().equals(relation) || 
				!tagId.trim().equals(tag)) {
			return false;
		}
		if (!originalProvince.trim().equals(province) ||
				!originalCity.trim().equals(city)) {
			return false;
		}
		// The stored flag is encoded as "1"/"0" so it can be compared against the server string.
		String nv = approveHelper.isGroupAddVerify() ? "1" : "0";
		// A null server value is treated as "1", which matches `attach` turning approval on for
		// anything other than "0".
		if (!(needApprove == null ? "1" : needApprove.trim()).equals(nv)) {
			return false;
		}
		return true;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_group_setting;
	}

	@Override
	public void initView(View contentView) {		
		// The back bar takes the same route as the hardware back key, so unsaved edits are
		// confirmed either way.
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		approveHelper = new SettingsPrefs(this);
		saveButton = (TextView)findViewById(R.id.text_save);
		groupIdText = (TextView)findViewById(R.id.text_group_id);
		headImage = (RoundImageView)findViewById(R.id.image_logo_bg);
		headImage.setOnClickListener(this);
		nameEdit = (EditText)findViewById(R.id.input_group_name);
		nameEdit.setOnClickListener(this);
		introEdit = (EditText)findViewById(R.id.input_group_info);
		introEdit.setOnClickListener(this);
		relationText = (TextView)findViewById(R.id.text_group_relation);
		tagText = (TextView)findViewById(R.id.text_group_tag);
		areaText = (TextView)findViewById(R.id.text_group_area);
		memberCountText = (TextView)findViewById(R.id.text_group_members);
		relationLayout = (RelativeLayout)findViewById(R.id.layout_group_relation);
		tagLayout = (RelativeLayout)findViewById(R.id.layout_group_tab);
		areaLayout = (RelativeLayout)findViewById(R.id.layout_group_area);
		inviteLayout = (RelativeLayout)findViewById(R.id.layout_invite_join);
		membersLayout = (RelativeLayout)findViewById(R.id.layout_manage_members);
		inviteFriendsLayout = (RelativeLayout)findViewById(R.id.layout_group_invite);
		shareLayout = (RelativeLayout)findViewById(R.id.layout_share_action);
		actionText = (TextView)findViewById(R.id.text_quit);
		approveSwitch = (SwitchButton)findViewById(R.id.switch_invite);
		approveSwitch.setDisableColor(getResources().getColor(R.color.swicthBg));
		approveSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void attach(Context ctx) {
		// Both dictionaries come from JSON in app preferences. If parsing yields null, the
		// matching list stays null and its picker never opens in `onClick`.
		relationMap = JsonUtil.parseMap(AppPrefs.getGroupRelation(getActivity2()));
		if (relationMap != null) {
			relationList = (ArrayList<String>) DictUtils.getValues(relationMap);
		}
		tagMap = JsonUtil.parseMap(AppPrefs.getGroupTab(getActivity2()));
		if (tagMap != null) {
			tagList = (ArrayList<String>) DictUtils.getValues(tagMap);
		}
		// "BUNDLE2" marks a manager and "BUNDLE3" the owner. Both default to false, giving the
		// read-only view.
		isManager = getIntent().getBooleanExtra("BUNDLE2", false);
		isOwner = getIntent().getBooleanExtra("BUNDLE3", false);
		if (isOwner) { // 创建者
			actionText.setText(disbandText);
		} else {
			actionText.setText(quitText);
		}
		// Only managers see the save button and the editing rows. Everyone else gets a disabled
		// avatar, name and intro.
		if (isManager) {
			saveButton.setVisibility(View.VISIBLE);
			relationLayout.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.VISIBLE);
			inviteLayout.setVisibility(View.VISIBLE);
			membersLayout.setVisibility(View.VISIBLE);
			inviteFriendsLayout.setVisibility(View.VISIBLE);
		} else {
			headImage.setClickable(false);		
			nameEdit.setEnabled(false);
			nameEdit.setFocusable(false);
			introEdit.setEnabled(false);
			introEdit.setFocusable(false);
		}
		// If "BUNDLE1" is missing, the baselines stay "" and `province`, `city` and `groupId` stay
		// null.
		groupData = (GroupBean.GroupDataBean)getIntent().getSerializableExtra("BUNDLE1");
		if (groupData != null) {
			groupId = groupData.getGroupid();
			originalName = groupData.getName();
			originalIntro = groupData.getIntroduce();
			province = groupData.getProvince();
			city = groupData.getCity();
			originalProvince = province;
			originalCity = city;
			String relation = groupData.getRelation();
			String tag = groupData.getTag();
					
			groupIdText.setText("跑团号：" + groupId);
			AsyncImageLoader.getInstance(ctx).display(groupData.getHeadpic(), headImage);
			nameEdit.setText(originalName);
			introEdit.setText(originalIntro);
			
			// Converts the stored relation key to its display label. That label is both shown and
			// kept as the baseline.
			relationId = DictUtils.getValue(relationMap, relation);
			relationText.setText(relationId);
			
			tagId = DictUtils.getValue(tagMap, tag);
			tagText.setText(tagId);
			
			areaText.setText(province + "-" + city);
			memberCountText.setText(groupData.getMembercount() + "人");
			
			needApprove = groupData.getNeedapprove();
			// The switch and the stored flag are set together so `onCheckedChanged`'s toggling
			// starts from matching states.
			if ("0".equals(needApprove)) { // 不需要审核
				approveSwitch.setChecked(false);
				approveHelper.setGroupAddVerify(false);
			} else {
				approveSwitch.setChecked(true);
				approveHelper.setGroupAddVerify(true);
			}
		}
	}

	@Override
	public boolean useCustomStatusBar() {
		return false;
	}


	/**
	 * Validates in order: name, intro, area, relation, then tag. Each check stops at the first
	 * failure with a toast. An area, relation or tag still showing the placeholder "请选择" counts as
	 * unset.
	 */
	public void saveGroupInfo() {
		String groupName = ActivityNavigator.getText(nameEdit);
		if (!StringUtils.isNotEmpty(groupName)) {
			showToast("请填写团名称");
			return;
		}
		String info = ActivityNavigator.getText(introEdit);
		if (!StringUtils.isNotEmpty(info)) {
			showToast("请填写团介绍");
			return;
		}
		String area = ActivityNavigator.getText(areaText);
		if (!StringUtils.isNotEmpty(area) || "请选择".equals(area)) {
			showToast("请选择地区");
			return;
		}
		String relation = ActivityNavigator.getText(relationText);
		if (!StringUtils.isNotEmpty(relation) || "请选择".equals(relation)) {
			showToast("请选择团员关系");
			return;
		}
		String tag = ActivityNavigator.getText(tagText);
		if (!StringUtils.isNotEmpty(tag) || "请选择".equals(tag)) {
			showToast("请选择团标签");
			return;
		}
		// The approval value is sent as "1" or "0" from the stored flag.
		String nv = approveHelper.isGroupAddVerify() ? "1" : "0";
		// Maps the chosen labels back to their dictionary keys. If either key is empty, the method
		// returns without any request or message.
		String relationNo = DictUtils.getKey(relationMap, relation);
		String tabNo = DictUtils.getKey(tagMap, tag);
		if (StringUtils.isNotEmpty(relationNo) && StringUtils.isNotEmpty(tabNo)) {
			FocusApi.groupUpdateGroupInfo(groupId, headUrl, groupName, info, province, 
					city, relationNo, tabNo, nv, new GroupUpdateCallback(this));
		}
	}

	/**
	 * On full success this callback shows a toast and closes the screen.
	 */
	public final BaseCallback<GroupBean> updateCallback = new BaseCallback<GroupBean>(this) {

		@Override
		protected void onFullSuccess(GroupBean obj) {
			showToast("修改成功");
			finish();
		}
		
	};
	/**
	 * Closes at once when nothing changed. Otherwise it asks for confirmation, and cancelling
	 * keeps the user on the screen.
	 */
	public void handleBack() {
		if (isUnchanged()) {
			finish();
		} else {
			DialogHelper.showChoiceDialogWithListener(getActivity2(), "是否放弃编辑", 
					"", "", "", new ConfirmListener() {
				
				@Override
				public void confirm() {
					finish();
				}
				
				@Override
				public void cancel() {
				}
			});
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in `onDestroy`, so the receiver lives exactly as long
		// as the activity.
		registerRefreshReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
		}
	}

	public void registerRefreshReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Other screens must broadcast this exact action string to reach this receiver.
		myIntentFilter.addAction("GROUP_BROADCAST_REFRESH_DADA");
		//注册广播    
		refreshReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// A true "RET" reopens member management for the same group, while anything else,
				// including a missing extra, closes this screen.
				boolean ret = intent.getBooleanExtra("RET", false);
				if (ret) {
					Bundle b = new Bundle();
					b.putSerializable("BUNDLE1", groupData);
					ActivityNavigator.openWithBundle(getActivity2(), GroupMembersManageActivity.class, b);
				} else {
					finish();
				}
			}  
		};   
		registerReceiver(refreshReceiver, myIntentFilter);
	}
    
	/**
	 * Shows the image picker first and then attaches the photo listener, which handles the chosen
	 * image.
	 */
	public void pickGroupAvatar(Context context, View view, String path) {
		showImagePicker(context, view, path);
		setPhotoCallback(new GroupPhotoListener(this));
		
	}
	
	/**
	 * An empty value means no new avatar. Any value here is sent with the update and makes
	 * `isUnchanged` return false.
	 */
	String headUrl = "";
	public final BaseCallback<GroupPostGroupHeadBean> uploadHeadCallback = new GroupHeadUploadCallback(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consumes the back key so the unsaved-edit check in `handleBack` runs instead of the
		// default finish.
		case KeyEvent.KEYCODE_BACK:
		    handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.image_logo_bg:
			// The picked avatar is written to a fixed file in the app's images directory,
			// replacing any previous one.
			String path = PathUtil.getDir("images") + "/groupImage.png";
			pickGroupAvatar(getActivity2(), headImage, path);
			break;
		case R.id.text_save:
			saveGroupInfo();
			break;
		case R.id.input_group_name:
			nameEdit.setCursorVisible(true);// 再次点击显示光标  
			break;
		case R.id.input_group_info:
			introEdit.setCursorVisible(true);// 再次点击显示光标  
			break;
		case R.id.layout_group_area:
			// The picker opens preset to the current selection, and its result goes through
			// `setArea`.
			AddressPicker picker = new AddressPicker(getActivity2(), province, city);
			picker.show();
			picker.setCallback(new RangePickListener());
			break;
		case R.id.layout_group_relation:
			// The current label is passed as the preset so the wheel opens on it.
			String presetText = ActivityNavigator.getText(relationText);
			if (relationList != null && relationList.size() > 0) {
				SingleWheelPicker relationPicker = new SingleWheelPicker(getActivity2(), "选择团关系", relationList, presetText);
				relationPicker.show();
				relationPicker.setCallback(new FirstRelationPickListener());
			}
			break;
		case R.id.layout_group_tab:
			String presetText2 = ActivityNavigator.getText(tagText);
			if (tagList != null && tagList.size() > 0) {
				SingleWheelPicker tagPicker = new SingleWheelPicker(getActivity2(), "选择团标签", tagList, presetText2);
				tagPicker.show();
				tagPicker.setCallback(new SecondTagPickListener());
			}
			break;
		case R.id.layout_manage_members:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("BUNDLE1", groupData);
			ActivityNavigator.openWithBundle(getActivity2(), GroupMembersManageActivity.class, bundle1);
			break;
		case R.id.layout_group_invite:
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("BUNDLE1", groupData);
			ActivityNavigator.openWithBundle(getActivity2(), GroupInviteFriendsActivity.class, bundle2);
			break;
		// The action is chosen from the label set in `attach`, so the owner disbands and everyone
		// else quits. Both need confirmation, and nothing happens when no group was passed in.
		case R.id.text_quit:
			if (groupData != null) {
				String action = ActivityNavigator.getText(actionText);
				if (disbandText.equals(action)) {
					DialogHelper.showChoiceDialogWithListener(getActivity2(), "创建跑团不易，确定要解散跑团？", 
							"", "", "", new ConfirmListener() {
						
						@Override
						public void confirm() {
							FocusApi.groupDissmissGroup(groupId, new DisbandGroupCallback(GroupSettingActivity.this));
						}
						
						@Override
						public void cancel() {
						}
					});
				} else {
					DialogHelper.showChoiceDialogWithListener(getActivity2(), "确定退出跑团？", 
							"", "", "", new ConfirmListener() {
						
						@Override
						public void confirm() {
							FocusApi.groupQuitGroup(groupId, new QuitGroupCallback(GroupSettingActivity.this));
						}
						
						@Override
						public void cancel() {
						}
					});
				}
				
			}
			break;
		case R.id.layout_share_action:
			Bundle b = new Bundle();
			b.putBoolean("ISMANAGER", isManager);
			b.putString("GROUPNAME", groupData.getName());
			ActivityNavigator.openWithBundle(getActivity2(), GroupShareStatActivity.class, b);
			break;		
		}
	}
	
	/**
	 * On full success this callback shows a toast and closes the screen.
	 */
	public final BaseCallback<GroupValueMsgBean> quitGroupCallback = new BaseCallback<GroupValueMsgBean>(this) {
		@Override
		protected void onFullSuccess(GroupValueMsgBean obj) {
			showToast("退出成功");
			finish();
		}
	};
	/**
	 * On full success this callback shows a toast and closes the screen.
	 */
	public final BaseCallback<GroupValueMsgBean> disbandGroupCallback = new BaseCallback<GroupValueMsgBean>(this) {
		@Override
		protected void onFullSuccess(GroupValueMsgBean obj) {
			showToast("解散成功");
			finish();
		}
	};
	
	private class RangePickListener implements AddressPicker.OnAddressSelectedListener {
		@Override
		public void onAddressSelected(String province, String city) {
			setArea(province, city);
		}
	}
	
	/**
	 * Updates both the fields read by `saveGroupInfo` and `isUnchanged` and the "province-city"
	 * label.
	 */
	protected void setArea(String province1, String city1) {
		GroupSettingActivity.this.province = province1;
		GroupSettingActivity.this.city = city1;
		areaText.setText(province1 + "-" + city1);
	}
	/**
	 * Only the label changes here. `saveGroupInfo` looks up the key from that label when saving.
	 */
	private class FirstRelationPickListener implements SingleWheelPicker.PickerCallback {

		@Override
		public void onClick(String relation) {
			relationText.setText(relation);
		}
	}
	private class SecondTagPickListener implements SingleWheelPicker.PickerCallback {

		@Override
		public void onClick(String tag) {
			tagText.setText(tag);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == approveSwitch) {
			approveHelper.toggleGroupAddVerify();
		}
	}
}
