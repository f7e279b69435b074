/*
 * Shows another user's homepage, identified by the homepage_uid extra, and lets the viewer follow
 * or unfollow that user. onCreate creates the network checker and then calls initViews, which
 * requests the page through FocusApi.personalHomePage with homepageCallback when the network is
 * up, or shows an info dialog otherwise. Clicks on the live, follow-list and fans rows open other
 * screens for the same uid. The follow button either sends a follow request answered by
 * FollowResultCallback or asks for confirmation through FollowCancelCallback. Package-visible
 * fields are the state those callback classes read.
 */
package com.garberen.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.MedalActivity;
import com.garberen.activity.discover.LiveActivity;
import com.garberen.adapter.MedalPreviewAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.PersonalHomepageBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.discover.RoundImageView;
import com.garberen.widght.measure.MyGridView;

//个人主页
public class PersonalHomePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uid of the user whose page is shown; read from the launching intent in initViews and reused
     * for every request and every screen launched from here.
     */
    String homepageUid;
    /**
     * Nothing in this class assigns it; while it is null, clicks on the follow button are ignored.
     * Its state "0" is treated as not yet followed.
     */
    PersonalHomepageBean homepageBean;
    LinearLayout topLayout;// 顶部布局
    private RelativeLayout liveLayout;// 直播布局
    private RelativeLayout followLayout;// 关注布局
    private RelativeLayout fansLayout;// 粉丝布局
    RoundImageView avatarView;// 头像
    ImageView genderIcon;
    TextView nicknameText;// 昵称
    TextView signatureText;// 签名
    TextView followCountText;// 关注drawableLeft
    TextView fansCountText;// 粉丝数量
    TextView likeCountText;// 点赞数量
    TextView distanceText;// 跑步总公里数
    TextView followCountLabel;// 关注文字drawableTop
    TextView fansCountLabel;// 粉丝文字drawableTop
    TextView levelText;// 等级
    TextView scoreText;// 跑客分
    TextView rankText;// 排名
    TextView followButton;// 关注按钮
    private LinearLayout backLayout;// 返回按钮
    ProgressBar progressBar;
    float ratio = 100;
    private ImageView liveIcon;
    private ImageView followIcon;
    private ImageView fansIcon;
    private ImageView badgeIcon5;
    private ImageView badgeIcon1;
    private ImageView badgeIcon2;
    private ImageView badgeIcon3;
    private ImageView badgeIcon4;
    TextView runCountText;// 跑步次数/总次数
    TextView runDistanceText;// 跑步曾经公里数
    MyGridView medalGrid;
    MedalPreviewAdapter medalAdapter;
    LinearLayout medalLayout;// 勋章布局
    TextView medalCountText;// 勋章数量
    /**
     * Set true just before a follow request; FollowResultCallback uses it to choose between the
     * follow and unfollow success toasts.
     */
    boolean isFollowPending;// 是否还处在关注状态
    private LinearLayout medalButton;// 勋章按钮
    /**
     * Single callback instances built with the activity and reused for every homepage and follow
     * request; each holds a reference to this activity.
     */
    final BaseCallback<PersonalHomepageBean> homepageCallback = new PersonalHomepageCallback(this);
    final BaseCallback<CodeMsgBean> followCallback = new FollowResultCallback(this);
    /**
     * Created in onCreate before initViews runs, because initViews calls it; that order must be
     * kept.
     */
    private HttpHelper networkChecker;// 网络检查

    // 绑定控件
    private void initViews() {
        // getExtras returns null for an intent without extras, so any launcher must put
        // homepage_uid for the next line to work.
        Bundle bundle = this.getIntent().getExtras();
        homepageUid = bundle.getString("homepage_uid");// 得到其他用户的uid
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        topLayout = (LinearLayout) findViewById(R.id.plan_layout);
        // 头像 性别 昵称 签名
        medalLayout = (LinearLayout) findViewById(R.id.current_medal_layout);
        avatarView = (RoundImageView) findViewById(R.id.home_avatar);
        genderIcon = (ImageView) findViewById(R.id.home_gender);
        nicknameText = (TextView) findViewById(R.id.home_nickname);
        signatureText = (TextView) findViewById(R.id.home_signature);
        // 关注 粉丝 赞
        followCountText = (TextView) findViewById(R.id.home_follow_count);
        fansCountText = (TextView) findViewById(R.id.home_fans_count);
        likeCountText = (TextView) findViewById(R.id.home_like_count);
        distanceText = (TextView) findViewById(R.id.home_distance);
        // 直播 关注 粉丝
        liveLayout = (RelativeLayout) findViewById(R.id.home_live_layout);
        liveLayout.setOnClickListener(this);
        followLayout = (RelativeLayout) findViewById(R.id.home_follow_layout);
        followLayout.setOnClickListener(this);
        fansLayout = (RelativeLayout) findViewById(R.id.home_fans_layout);
        fansLayout.setOnClickListener(this);
        // 等级 跑客分 排名
        levelText = (TextView) findViewById(R.id.home_level);
        scoreText = (TextView) findViewById(R.id.home_score);
        rankText = (TextView) findViewById(R.id.home_rank);
        // 关注 粉丝 文字
        fansCountLabel = (TextView) findViewById(R.id.home_fans_label);
        followCountLabel = (TextView) findViewById(R.id.home_follow_label);
        progressBar = (ProgressBar) findViewById(R.id.home_progress);
        liveIcon = (ImageView) findViewById(R.id.home_live_icon);
        followIcon = (ImageView) findViewById(R.id.home_follow_icon);
        fansIcon = (ImageView) findViewById(R.id.home_fans_icon);
        // 勋章
        badgeIcon1 = (ImageView) findViewById(R.id.home_badge1);
        badgeIcon2 = (ImageView) findViewById(R.id.home_badge2);
        badgeIcon3 = (ImageView) findViewById(R.id.home_badge3);
        badgeIcon4 = (ImageView) findViewById(R.id.home_badge4);
        badgeIcon5 = (ImageView) findViewById(R.id.home_badge5);
        followButton = (TextView) findViewById(R.id.follow_button);
        // The follow button is made visible unconditionally, before any homepage data has arrived.
        followButton.setVisibility(View.VISIBLE);
        // Both checks must pass for the page to be requested; otherwise only the info dialog is
        // shown and no request is made.
        if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
            FocusApi.personalHomePage(homepageUid, homepageCallback);
        } else {
            DialogHelper.showInfoDialog(PersonalHomePageActivity.this);
        }
        followButton.setOnClickListener(this);
        medalButton = (LinearLayout) findViewById(R.id.medal_button);
        medalButton.setOnClickListener(this);
        // 跑步次数 跑步公里数 勋章
        runCountText = (TextView) findViewById(R.id.tv_run_count);
        runDistanceText = (TextView) findViewById(R.id.tv_run_distance);
        medalGrid = (MyGridView) findViewById(R.id.home_medal_grid);
        medalCountText = (TextView) findViewById(R.id.txt_no_medal);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {// 返回按钮
            finish();
        } else if (v == liveLayout) {// 直播
            // Each of the three uid-based rows ignores the click when the uid is null or empty.
            if (homepageUid == null || homepageUid.equals("")) {
                return;
            }
            Intent intent = new Intent(getActivity2(),
                    LiveActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", homepageUid);
            // LiveActivity receives the viewed user's uid together with a myself value of "1".
            bundle.putString("myself", "1");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (v == followLayout) {// 关注
            if (homepageUid == null || homepageUid.equals("")) {
                return;
            }
            Intent intent = new Intent(PersonalHomePageActivity.this,
                    GuestFollowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("homepage_uid", homepageUid);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (v == fansLayout) {// 粉丝
            if (homepageUid == null || homepageUid.equals("")) {
                return;
            }
            Intent intent = new Intent(PersonalHomePageActivity.this,
                    GuestFansActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("homepage_uid", homepageUid);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (v == followButton) {// 关注按钮
            if (homepageBean != null) {
                // State "0" sends the follow request at once; any other value asks for
                // confirmation and leaves the request to FollowCancelCallback.
                if (homepageBean.getState().equals("0")) {// 未关注
                    isFollowPending = true;
                    FocusApi.follow(homepageUid, followCallback);
                } else {// 取消关注
                    DialogHelper.showChoiceDialogWithListener(
                            getActivity2(), "您真的不关注TA了？", "取消关注", "", "",
                            new FollowCancelCallback(this));
                }
            }
        } else if (v == medalButton) {// 勋章
            // Unlike the rows above, the medal screen opens without checking the uid, which it
            // receives under the BUNDLE1 key.
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE1", homepageUid);
            ActivityNavigator.startActivity(getActivity2(), MedalActivity.class, bundle);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        StatusBarUtil.setTranslucentStatusBar(this);
        // Added to ActivityStack here and removed again in onDestroy.
        ActivityStack.addActivity(this);
        networkChecker = new HttpHelper(PersonalHomePageActivity.this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive sticky mode is reapplied on each resume; FollowResultCallback also reapplies
        // it after a successful follow change.
        StatusBarUtil.setImmersiveStickyMode(this);
    }

}
