/*
 * Shows one running activity of a group: its details, the user's own score and rank, a short
 * ranking, the latest live entry with a praise toggle, and menus for share, history, quit or
 * cancel. onCreate binds every view first, then reads the extras. loadRunningInfo takes the ids
 * from the "BUNDLE1" group data or, failing that, from a "BUNDLE2" activity, and sends one info
 * request to runningInfoCallback. onClick picks its action from state such as activityType,
 * officialFlag, activityStatus, liveBean and isPraised. Each tap either sends a praise request,
 * opens a popup, or opens the rank, live-list or share-statistics screen with a bundle.
 */
package com.garberen.activity.group;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupRunInfoBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.adapter.group.GroupRunRankAdapter;
import com.garberen.dialog2.OptionPopup;
import com.garberen.dialog2.TipPopup;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.discover.RoundImageView;
import com.garberen.widght.recycleview.AutoLinearLayoutManager;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupRunningActivity extends BaseActivity implements View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    ImageView shareButton;
    ImageView backButton;
    TextView titleText;
    ImageView myAvatarImage;
    TextView myNameText;
    TextView myScoreText;
    TextView remainText;
    // Loading cover, hidden once the activity info arrives.
    LinearLayout headerLayout;
    TextView myRankText;
    TextView myRankLabelText;
    LinearLayout remainLayout;
    ImageView stateIcon;

    RelativeLayout mineLayout;
    TextView typeText;
    TextView timeRangeText;
    TextView introText;
    TextView rankEmptyText;

    RecyclerView rankRecycler;

    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;

    TextView liveEmptyText;
    LinearLayout liveLayout;

    RoundImageView avatarImage;
    TextView nameText;
    TextView liveTimeText;
    TextView liveStatsText;
    ImageView livePraiseIcon;
    TextView livePraiseCountText;

    private RelativeLayout praiseLayout;
    LinearLayout emptyView;

    /**
     * This is the kind code the question-mark tip explains. "0" means least time over a set
     * distance (the fastest of several tries counts). "1" means most total distance, "2" means
     * most total calories, and "3" means most total steps.
     */
    String activityType;
    String officialFlag;
    String activityStatus;
    boolean isManager;

    /**
     * When null, liveLayout is hidden and a tap on praiseLayout sends nothing.
     */
    GroupRunInfoBean.ReturnDataBean.NewliveBean liveBean;

    private GroupBean.GroupDataBean groupData;
    /**
     * This field is passed to the rank, live-list and share-statistics screens. loadRunningInfo
     * uses its own local of the same name, never this field.
     */
    GroupActivityBean activityBean;

    /**
     * Decides which request a praise tap sends: true sends a cancel, false sends a new praise.
     */
    boolean isPraised;
    String praiseCount;

    GroupRunRankAdapter rankAdapter;
    /**
     * initViews builds rankAdapter over this same list instance, so entries placed here are what
     * the rank list shows.
     */
    List<GroupRunInfoBean.ReturnDataBean.RankoneBean> rankOneList = new ArrayList<>();

    /**
     * Set to true only when no group data was passed and the ids were taken from the "BUNDLE2"
     * activity.
     */
    boolean fromActivity;

    // The named callbacks fill the screen, toggle the praise icon and count, and report the quit.
    public final BaseCallback<GroupRunInfoBean> runningInfoCallback = new GroupRunInfoCallback(this);

    public final BaseCallback<CodeMsgBean> praiseCallback = new PraiseAddCallback(this);

    public final BaseCallback<CodeMsgBean> cancelPraiseCallback = new PraiseCancelCallback(this);

    public final BaseCallback<GroupValueMsgBean> exitGroupCallback = new ExitGroupCallback(this);

    /**
     * One handler serves the share, back, rank, live-list and praise views registered in
     * initViews. Each case builds its own bundle, because the target screens read different keys.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.praiseLayout:
                if (liveBean != null) {
                    if (isPraised) {
                        // Both requests use the rid of the live entry on screen. Nothing on screen
                        // changes here; the matching callback deals with the outcome.
                        FocusApi.groupCancelPraise(liveBean.getRid(), cancelPraiseCallback);
                    } else {
                        FocusApi.groupPraise(liveBean.getRid(), praiseCallback);
                    }
                }
                break;
            case R.id.speedRankLayout:
                bundle = new Bundle();
                // GroupRealTimeRankActivity reads its activity from this same "BUNDLE1" key.
                bundle.putSerializable("BUNDLE1", activityBean);
                ActivityNavigator.startActivity(getActivity2(), GroupRealTimeRankActivity.class, bundle);
                break;
            case R.id.listDynamicLayout:
                // These keys match what GroupRealTimeDynamicActivity reads: group data under
                // "BUNDLE1", the activity under "BUNDLE3", and liveType 2 under "BUNDLE2" in place
                // of its default of 1.
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", groupData);
                bundle.putSerializable("BUNDLE3", activityBean);
                bundle.putInt("BUNDLE2", 2);
                ActivityNavigator.startActivity(getActivity2(), GroupRealTimeDynamicActivity.class, bundle);
                break;
            case R.id.yellowQuestionMark:
                String text = "";
                // activityType must come from a successful reply first, because a switch on a null
                // String throws NullPointerException. Unknown codes show an empty tip.
                switch (activityType) {
                    case "0":
                        text = "活动时间内，完成规定里程，用时最少者获胜。可多次参与，系统会选择速度最快的一条数据作为结算数据。";
                        break;
                    case "1":
                        text = "活动时间内，累计里程最高者获胜";
                        break;
                    case "2":
                        text = "活动时间内，累计卡路里最高者获胜";
                        break;
                    case "3":
                        text = "活动时间内，累计步数最高者获胜";
                        break;
                    default:
                        break;
                }
                // The tip is anchored to the question-mark view that was tapped.
                TipPopup tipPopup = new TipPopup(getActivity2(), text);
                tipPopup.toggle(findViewById(R.id.yellowQuestionMark));
                break;
            case R.id.backLayout:
                    // This opens the share-statistics screen in activity mode. The "ISACTIVITY"
                    // flag selects that mode, and the activity goes under "BUNDLE3".
                    bundle = new Bundle();
                    bundle.putBoolean("ISACTIVITY", true);
                    bundle.putSerializable("BUNDLE3", activityBean);
                    ActivityNavigator.startActivity(getActivity2(), GroupShareStatActivity.class, bundle);
                break;
            case R.id.shareButton:
                // Before any reply, officialFlag is null and no menu opens. "0" gives a menu chosen
                // by activityStatus: "0" adds a cancel-activity option, otherwise it is share only.
                // Any other value gives share, history and quit.
                if (StringUtils.isNotEmpty(officialFlag)) {
                    if ("0".equals(officialFlag)) {
                        OptionPopup optionPopup;
                        if ("0".equals(activityStatus)) {
                            optionPopup = new OptionPopup(getActivity2(), "分享", "取消活动", "", 2);
                        } else {
                            optionPopup = new OptionPopup(getActivity2(), "分享", "", "", 1);
                        }
                        optionPopup.toggle(shareButton);
                        // The cancel-activity menu is handled by RunningShareCancelListener. The
                        // share, history and quit menu in the other branch is handled by
                        // RunningOptionListener.
                        optionPopup.setListener(new RunningShareCancelListener(this));
                    } else {
                        OptionPopup optionPopup = new OptionPopup(getActivity2(), "分享", "历史赛事", "退出赛事", 3);
                        optionPopup.toggle(shareButton);
                        optionPopup.setListener(new RunningOptionListener(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until a successful info reply has set the type.
     */
    public String getActivityType() {
        return activityType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_group_running);
        initViews();
        // Must follow initViews, because the reply handler uses refreshLayout, the text views,
        // mineLayout and rankAdapter.
        readIntentExtras();
    }

    /**
     * Binds every view and registers this activity as the click listener for the share, back,
     * rank, live-list and praise views. The rank list shows a GroupRunRankAdapter over
     * rankOneList. Only a refresh header is set here, and pulls go to RunningRefreshListener.
     */
    private void initViews() {
        LinearLayout titleLayout = findViewById(R.id.commonTitleBack);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.group_running_refresh);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
        refreshLayout.setOnRefreshListener(new RunningRefreshListener(this));
        emptyView = (LinearLayout) findViewById(R.id.group_real_time_dynamic_empty_view);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout_info);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.backLayout);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.group_running_title);
        myAvatarImage = (ImageView) findViewById(R.id.iv_avatar);
        myNameText = (TextView) findViewById(R.id.group_running_my_name);
        myScoreText = (TextView) findViewById(R.id.group_running_my_score);
        remainText = (TextView) findViewById(R.id.group_running_remain);
        myRankText = (TextView) findViewById(R.id.group_running_my_rank);
        myRankLabelText = (TextView) findViewById(R.id.group_running_my_rank_label);
        remainLayout = (LinearLayout) findViewById(R.id.group_running_remain_layout);
        stateIcon = (ImageView) findViewById(R.id.group_running_state_icon);
        ((LinearLayout) findViewById(R.id.speedRankLayout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.listDynamicLayout)).setOnClickListener(this);
        mineLayout = (RelativeLayout) findViewById(R.id.group_running_mine_layout);
        typeText = (TextView) findViewById(R.id.group_running_type);
        timeRangeText = (TextView) findViewById(R.id.group_running_time);
        introText = (TextView) findViewById(R.id.group_running_intro);
        rankEmptyText = (TextView) findViewById(R.id.group_running_rank_empty);
        rankAdapter = new GroupRunRankAdapter(this, rankOneList);
        rankRecycler = (RecyclerView) findViewById(R.id.group_running_rank_list);
        AutoLinearLayoutManager manager = new AutoLinearLayoutManager(getActivity2());
        rankRecycler.setLayoutManager(manager);
        rankRecycler.setAdapter(rankAdapter);
        firstText = (TextView) findViewById(R.id.group_running_title_progress);
        secondText = (TextView) findViewById(R.id.group_running_title_intro);
        thirdText = (TextView) findViewById(R.id.group_running_title_time);
        fourthText = (TextView) findViewById(R.id.group_running_title_dynamic);
        liveEmptyText = (TextView) findViewById(R.id.group_running_live_empty);
        liveLayout = (LinearLayout) findViewById(R.id.group_running_live_layout);
        avatarImage = (RoundImageView) findViewById(R.id.group_running_live_avatar);
        nameText = (TextView) findViewById(R.id.group_running_live_name);
        liveTimeText = (TextView) findViewById(R.id.group_running_live_time);
        liveStatsText = (TextView) findViewById(R.id.group_running_live_stats);
        livePraiseIcon = (ImageView) findViewById(R.id.group_running_live_praise);
        livePraiseCountText = (TextView) findViewById(R.id.group_running_live_praise_count);
        praiseLayout = (RelativeLayout) findViewById(R.id.praiseLayout);
        praiseLayout.setOnClickListener(this);
    }

    /**
     * Group data takes priority when present. Otherwise the "BUNDLE2" activity supplies both ids
     * and fromActivity is set. With neither, no request is sent and the screen stays as initViews
     * left it.
     */
    final void loadRunningInfo() {
        // The activityBean local shadows the field; the activityType field is set only from the reply.
        String activityId;
        String groupId;
        if (groupData != null) {
            activityId = groupData.getActivityid();
            groupId = groupData.getGroupid();
        } else {
            GroupActivityBean activityBean = (GroupActivityBean) getIntent().getSerializableExtra("BUNDLE2");
            if (activityBean != null) {
                fromActivity = true;
                groupId = activityBean.getGroupid();
                activityId = activityBean.getActivityid();
            } else {
                return;
            }
        }
        // The same request serves the first load, and it can be sent again because this method is
        // package-visible rather than private.
        FocusApi.groupRunningInfo(activityId, groupId, runningInfoCallback);
    }

    private void readIntentExtras() {
        // When this screen is opened for an activity rather than a group, "BUNDLE1" may be absent,
        // and loadRunningInfo then falls back to "BUNDLE2".
        groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
        loadRunningInfo();
    }
}
