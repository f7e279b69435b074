/*
 * Shows one running group's home page. onCreate registers a broadcast receiver, binds every view
 * and its listener, then reads the group id from the intent and requests the group detail with
 * detailCallback. The six callback fields are built by field initializers, so they exist before
 * onCreate starts any request, and each one is handed this activity. Taps either open a sibling
 * screen with groupData under "BUNDLE1", toggle praise on the newest live entry, or, for a
 * manager, start an avatar pick that onActivityResult saves and uploads. A global layout listener
 * on the root calls onKeyboardChanged, which sends the notice text once the keyboard closes.
 */
package com.garberen.activity.group;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.RecordRankActivity;
import com.garberen.adapter.group.GroupMembersAdapter;
import com.garberen.adapter.group.RankOneAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupDetailInfoBean;
import com.garberen.bean.group.GroupNoticeBean;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.bean.group.GroupUpdateInfoBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.BitmapUtil;
import com.garberen.util.JsonUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.discover.RoundImageView;
import com.garberen.widght.recycleview.AutoLinearLayoutManager;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跑团首页
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    public final static String TAG = "GroupInfoActivity";
    LinearLayout headerLayout;
    ImageView settingsButton;
    ImageView shareButton;
    private LinearLayout rootLayout;
    RelativeLayout runningLayout;
    RelativeLayout historicalLayout;
    /**
     * Visible window height from the previous keyboard check. It starts at 0, so the first check
     * after layout never returns early.
     */
    private int lastVisibleHeight;
    RoundImageView groupAvatar;
    private ImageView coverImage;
    TextView groupNameText;
    TextView memberCountText;
    TextView activityCountText;
    TextView distanceText;
    TextView rankText;
    TextView scoreText;
    TextView createActivityText;
    TextView statTextOne;
    TextView statTextTwo;
    TextView statTextThree;
    ImageView shareImage;
    TextView descText;
    private GridView memberGrid;
    TextView rankTitleText;
    RecyclerView rankRecycler;
    TextView noticeTitleText;
    LinearLayout noticeLayout;
    RoundImageView leaderAvatar;
    TextView leaderNameText;
    TextView leaderTimeText;
    TextView leaderDescText;
    ImageView leaderBadgeImage;
    TextView praiseCountText;
    private RelativeLayout praiseLayout;
    /**
     * Set in initData from PathUtil.getDir("images"); onActivityResult writes the cropped avatar
     * into it under groupBitmapFileName.
     */
    private String groupImageDir;
    private String groupImageFileName = "groupImage.jpg";
    private String groupBitmapFileName = "groupBitmap.png";
    /**
     * Created and registered in registerRefreshReceiver; onDestroy unregisters it only when it is
     * non-null.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * Group sent under "BUNDLE1" to most screens opened from onClick; onKeyboardChanged sends no
     * notice while it is null.
     */
    GroupBean.GroupDataBean groupData;
    /**
     * Flags read by onClick: isManager gates the avatar picker and goes to settings and share,
     * isMember goes to settings, isPraised chooses cancel-praise over praise.
     */
    boolean isManager;
    boolean isMember;
    boolean isPraised;
    boolean isCreator;
    // Written by the detail callback when the member state arrives.
    boolean isLoading;
    /**
     * JSON maps parsed in initData from the group relation and group tab preferences.
     */
    Map<String, String> userInfoMap;
    Map<String, String> settingsMap;
    /**
     * Created at declaration and handed to memberAdapter in initViews, so the adapter never
     * receives null.
     */
    List<GroupDetailInfoBean.ReturnDataBean.MembersBean> memberList = new ArrayList<>();
    GroupMembersAdapter memberAdapter;
    /**
     * Backing list handed to rankAdapter in initViews.
     */
    List<GroupDetailInfoBean.ReturnDataBean.RankoneBean> rankList = new ArrayList<>();
    RankOneAdapter rankAdapter;
    /**
     * Newest live entry; its rid is the target of praise and cancel-praise, and a praise tap does
     * nothing while it is null.
     */
    GroupDetailInfoBean.ReturnDataBean.NewliveBean newLive;
    /**
     * Cropped avatar taken from the crop result; it is kept after being saved and uploaded.
     */
    Bitmap groupBitmap;
    /**
     * Read from the "BUNDLE1" intent extra in initData; a missing or empty id means no detail
     * request is sent.
     */
    private String groupId;
    String groupName;
    /**
     * Notice editor; a tap goes to GroupInfoEditClickListener, and its text is sent when the
     * keyboard closes.
     */
    EditText noticeEdit;
    /**
     * 加载跑团详情数据
     */
    final void requestGroupDetail() {
        // Each call sends a fresh request to the same detailCallback, so calling it again reloads
        // the page.
        if (StringUtils.isNotEmpty(groupId)) {
            FocusApi.groupDetailInfo(groupId, detailCallback);
        }
    }
    /**
     * Runs after initViews, so views and adapters are in place before the first detail request is
     * sent.
     */
    private void initData() {
        userInfoMap = JsonUtil.parseMap(AppPrefs.getGroupRelation(getActivity2()));
        settingsMap = JsonUtil.parseMap(AppPrefs.getGroupTab(getActivity2()));
        Intent intent = getIntent();
        groupId = intent.getStringExtra("BUNDLE1");
        groupImageDir = PathUtil.getDir("images");
        requestGroupDetail();
    }

    /**
     * Finds each view and sets its listener. Back, refresh, layout and editor listeners are small
     * helper classes given this activity, while tiles and buttons route to onClick. It must run
     * before initData.
     */
    private void initViews() {
        LinearLayout hideLayout = findViewById(R.id.back_layout);
        hideLayout.setOnClickListener(new GroupInfoCloseListener(this));
        headerLayout = findViewById(R.id.header_layout_info);
        SmartRefreshLayout refreshLayout = findViewById(R.id.group_info_refresh_layout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
        refreshLayout.setOnRefreshListener(new GroupInfoRefreshListener(this));
        settingsButton = findViewById(R.id.info_settings_button);
        settingsButton.setOnClickListener(this);
        shareButton = findViewById(R.id.info_share_button);
        shareButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.root_layout);
        // Fires on every layout pass of the root; this is how onKeyboardChanged learns that the
        // visible area shrank or grew.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GroupInfoLayoutListener(this));
        noticeEdit = findViewById(R.id.record_edit_text);
        noticeEdit.setOnClickListener(new GroupInfoEditClickListener(this));
        runningLayout = findViewById(R.id.running_layout);
        runningLayout.setOnClickListener(this);
        historicalLayout = findViewById(R.id.history_layout);
        historicalLayout.setOnClickListener(this);
        LinearLayout participantLayout = findViewById(R.id.sport_layout);
        participantLayout.setOnClickListener(this);
        LinearLayout rankingLayout = findViewById(R.id.ranking_layout);
        rankingLayout.setOnClickListener(this);
        LinearLayout realTimeDynamicLayout = findViewById(R.id.real_time_dynamic_layout);
        realTimeDynamicLayout.setOnClickListener(this);
        groupAvatar = findViewById(R.id.group_avatar);
        groupAvatar.setOnClickListener(this);
        coverImage = findViewById(R.id.cover_image);
        groupNameText = findViewById(R.id.group_name_text);
        memberCountText = findViewById(R.id.member_text);
        activityCountText = findViewById(R.id.group_activity_text);
        distanceText = findViewById(R.id.distance_text);
        rankText = findViewById(R.id.rank_text);
        scoreText = findViewById(R.id.score_text);
        createActivityText = findViewById(R.id.group_create_activity_text);
        createActivityText.setOnClickListener(this);
        statTextOne = findViewById(R.id.stat_text_one);
        statTextTwo = findViewById(R.id.stat_text_two);
        statTextThree = findViewById(R.id.stat_text_three);
        shareImage = findViewById(R.id.share_image);
        descText = findViewById(R.id.desc_text);
        // Each adapter is built around its shared list before its view is found and attached.
        memberAdapter = new GroupMembersAdapter(this, memberList);
        memberGrid = findViewById(R.id.member_grid);
        memberGrid.setAdapter(memberAdapter);
        rankTitleText = findViewById(R.id.rank_title_text);
        rankAdapter = new RankOneAdapter(this, rankList);
        rankRecycler = findViewById(R.id.rank_recycle);
        // Rank rows use AutoLinearLayoutManager instead of a plain linear manager.
        AutoLinearLayoutManager rankLayoutManager = new AutoLinearLayoutManager(getActivity2());
        rankRecycler.setLayoutManager(rankLayoutManager);
        rankRecycler.setAdapter(rankAdapter);
        noticeTitleText = findViewById(R.id.notice_title_text);
        noticeLayout = findViewById(R.id.user_layout);
        leaderAvatar = findViewById(R.id.leader_avatar);
        leaderNameText = findViewById(R.id.leader_name_text);
        leaderTimeText = findViewById(R.id.noticr_time_text);
        leaderDescText = findViewById(R.id.notoce_text);
        leaderBadgeImage = findViewById(R.id.leader_badge_image);
        praiseCountText = findViewById(R.id.praise_count_text);
        praiseLayout = findViewById(R.id.praise_layout);
        praiseLayout.setOnClickListener(this);
    }

    // When the soft keyboard is hidden, the edited notice is submitted
    final void onKeyboardChanged() {
        Rect r = new Rect();
        // The visible frame leaves out the area covered by the soft keyboard, so its height drops
        // when the keyboard opens.
        rootLayout.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        // Layout passes that leave the visible height unchanged are ignored, so unrelated
        // relayouts do not resend the notice.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int height = rootLayout.getRootView().getHeight();
        // The keyboard counts as open when more than a quarter of the root height is hidden. With
        // a 1920 px root and 1000 px visible, 920 > 480 means open; with 1850 px visible, 70 < 480
        // means closed.
        if (height - visibleHeight > height / 4) {
            Log.e(TAG, "possiblyResizeChildOfContent: 弹出");
        } else {
            Log.e(TAG, "possiblyResizeChildOfContent: 收起");

            // Hiding the cursor and dropping focus ends editing before the text is read and sent.
            noticeEdit.setCursorVisible(false);
            noticeEdit.clearFocus();

            if (groupData != null) {
                String groupKey = groupData.getGroupid();
                String editContent = noticeEdit.getText().toString();
                if (editContent != null) {
                    // The reply goes to noticeCallback; the call is made on every close while
                    // groupData is set, even when the text did not change.
                    FocusApi.groupUpdateNotice(groupKey, editContent, noticeCallback);
                }
            }
        }
        rootLayout.requestLayout();
        // Recorded after both branches, so the next layout pass compares against this height.
        lastVisibleHeight = visibleHeight;
    }

    /**
     * Listens for three group actions and hands each broadcast to a receiver that holds this
     * activity; onCreate calls it before any view is bound.
     */
    public void registerRefreshReceiver(){

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GROUP_BROADCAST_REFRESH_DADA");
        myIntentFilter.addAction("GROUP_BROADCAST_CREATE_ACTIVITY");
        myIntentFilter.addAction("GROUP_FINISH_ACTIVITY");
        refreshReceiver = new GroupInfoBroadcastReceiver(this);
        registerReceiver(refreshReceiver, myIntentFilter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, and a null data intent skips both cases.
        switch (requestCode) {
            // 83 is the request code of the avatar pick in onClick; the picked image uri goes to
            // BitmapUtil.cropImage.
            case 83:
                if (data != null) {
                    Uri uri = data.getData();
                    BitmapUtil.cropImage(getActivity2(), uri);
                }
                break;
            // Expects the cropped image as a Bitmap under the "data" extra; it is saved to the
            // images dir before the upload request starts.
            case 84:
                if (data != null) {
                    Bundle parameters = data.getExtras();
                    if (parameters != null) {
                        groupBitmap = parameters.getParcelable("data");
                        if (groupBitmap != null) {

                            BitmapUtil.saveBitmap(groupImageDir, groupBitmapFileName, groupBitmap);
                            FocusApi.postPhotoWithBitmap(groupBitmap, photoCallback2);
                        }
                    }
                }
                break;
        }
    }
    /**
     * Field initializers run at construction, so these callbacks exist before onCreate sends any
     * request.
     */
    public final BaseCallback<GroupDetailInfoBean> detailCallback = new GroupInfoDetailCallback(this);
    public final BaseCallback<GroupPostGroupHeadBean> photoCallback2 = new GroupInfoHeadUploadCallback(this);
    public final BaseCallback<GroupUpdateInfoBean> updateInfoCallback = new GroupInfoUpdateImageCallback(this);
    public final BaseCallback<CodeMsgBean> praiseCallback = new GroupInfoJoinCallback(this);
    public final BaseCallback<CodeMsgBean> cancelPraiseCallback = new GroupInfoCallback(this);
    public final BaseCallback<GroupNoticeBean> noticeCallback = new GroupNoticeCallback(this);
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Bundle bundle;
        switch (id) {
            case R.id.info_settings_button:
                // Settings gets the group together with both role flags under "BUNDLE2" and
                // "BUNDLE3".
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                bundle.putBoolean("BUNDLE2", isManager);
                bundle.putBoolean("BUNDLE3", isMember);
                ActivityNavigator.startActivity(getActivity2(), GroupSettingActivity.class, bundle);
                break;
            case R.id.info_share_button:
                bundle = new Bundle();
                // Share uses its own keys, "ISMANAGER" and "GROUPNAME", instead of the group bean.
                bundle.putBoolean("ISMANAGER", isManager);
                bundle.putString("GROUPNAME", groupData.getName());
                ActivityNavigator.startActivity(getActivity2(), GroupShareStatActivity.class, bundle);
                break;
            case R.id.sport_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                ActivityNavigator.startActivity(getActivity2(), GroupParticipateMemberActivity.class, bundle);
                break;
            case R.id.ranking_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                ActivityNavigator.startActivity(getActivity2(), RecordRankActivity.class, bundle);
                break;
            case R.id.group_create_activity_text:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                ActivityNavigator.startActivity(getActivity2(), GroupActivityCreateActivity.class, bundle);
                break;
            case R.id.real_time_dynamic_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                bundle.putInt("BUNDLE2", 1);
                ActivityNavigator.startActivity(getActivity2(), GroupRealTimeDynamicActivity.class, bundle);
                break;
            case R.id.praise_layout:
                if (newLive != null) {
                    // isPraised decides the action; both requests use the same rid.
                    if (isPraised) {
                        FocusApi.groupCancelPraise(newLive.getRid(), cancelPraiseCallback);
                    } else {
                        FocusApi.groupPraise(newLive.getRid(), praiseCallback);
                    }
                }
                break;
            case R.id.running_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                ActivityNavigator.startActivity(getActivity2(), GroupRunningActivity.class, bundle);
                break;
            case R.id.history_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                ActivityNavigator.startActivity(getActivity2(), GroupHistoricalActivity.class, bundle);
                break;
            case R.id.group_avatar:
                // A manager picks a new avatar; onActivityResult crops (83) and uploads it (84).
                if (isManager) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 83);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar colour is set before the content view is inflated.
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.group_info_layout);
        // Order matters here: the receiver is registered, then views are bound, then initData
        // sends the detail request.
        registerRefreshReceiver();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when registration never ran.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }
}
