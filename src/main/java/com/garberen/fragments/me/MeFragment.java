/*
 * Builds the "me" tab: it shows the signed-in user's profile, routes taps on its entries to other
 * screens, and renders a hidden share header into an image file. onCreateView binds every view and
 * listener in initViews, then starts two requests whose results go to the callback objects held in
 * fields. onResume redraws the name, signature and avatar from the stored PersonBean each time the
 * tab returns, or shows placeholders when nobody is signed in. saveShareImage draws shareLayout
 * into a bitmap and records the saved file's path in sharePath.
 */
package com.garberen.fragments.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.toolbox.ImageLoader;
import com.garberen.R;
import com.garberen.activity.MedalActivity;
import com.garberen.activity.MedalsActivity;
import com.garberen.activity.discover.LiveActivity;
import com.garberen.activity.group.GroupListActivity;
import com.garberen.activity.me.FeedBackActivity;
import com.garberen.activity.me.FriendActivity;
import com.garberen.activity.me.LoginActivity;
import com.garberen.activity.me.MachineStateActivity;
import com.garberen.activity.me.PersonalScoreActivity;
import com.garberen.activity.me.RecordDataListActivity;
import com.garberen.activity.me.RecordDataStatisticsActivity;
import com.garberen.activity.me.SettingsActivity;
import com.garberen.activity.me.UseDeailInfoActivity;
import com.garberen.activity.plan.MyPlanActivity;
import com.garberen.activity.score.MyScoreActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.MiniProAndRunTimeBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonalHomepageBean;
import com.garberen.dialog2.TwoButtonDialog;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;
import com.garberen.util.PathUtil;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.CircularImageView;
import com.garberen.widght.discover.RoundImageView;
import com.umeng.analytics.MobclickAgent;

/** 我页面 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /** 设置 */
    private ImageView settingsButton;
    /** 个人信息 */
    private LinearLayout infoLayout;
    /** 跑步记录 */
    private LinearLayout recordLayout;
    /** 统计 */
    private LinearLayout statisticsLayout;
    /** 分数 */
    private LinearLayout scoreLayout;
    /** 成就 */
    private LinearLayout achievementLayout;
    /** 分享截图区域 */
    private RelativeLayout shareLayout;
    /** 分享内头像 */
    RoundImageView roundAvatar;
    /** 分享截图昵称 */
    private TextView nicknameText;
    /** 分享内logo */
    ImageView shareLogo;
    /** 截图存储路径 */
    String sharePath;
    boolean qrCodeLoaded;

    /**
     * Bound in initViews to the left, middle and right statistic text slots of the layout.
     */
    TextView statText1;
    TextView statText2;
    TextView statText3;
    /** 系统状态 */
    private LinearLayout machineLayout;
    /** 意见反馈 */
    private LinearLayout feedbackLayout;
    /** 我当前的健身计划 */
    private LinearLayout planLayout;
    /** 我的运动小组 */
    private LinearLayout groupLayout;
    /** 勋章 */
    private LinearLayout medalLayout;
    /** 商城 */
    private LinearLayout mallLayout;
    /** 直播 */
    private RelativeLayout liveLayout;
    /** 我的成绩单 */
    private RelativeLayout myScoreLayout;
    /** 跑友 */
    private RelativeLayout friendLayout;


    /**
     * Stays null until initViews runs, and loadPersonalHomePage dereferences it, so no load may
     * start before the view is built.
     */
    private HttpHelper httpHelper = null;
    /** 头像 */
    CircularImageView avatarImage;
    private TextView nameText;
    private TextView signatureText;

    /**
     * iconView2 is bound to the right-hand icon and iconView3 to the middle one, so the numeric
     * suffixes do not follow the on-screen order of statText1..3.
     */
    ImageView iconView1;
    ImageView iconView2;
    ImageView iconView3;


    /**
     * Shared Volley loader from the VolleyHelper singleton, used in onResume only when no avatar
     * bitmap is cached in memory.
     */
    private ImageLoader imageLoader;

    /**
     * Fixed file name, so every saveShareImage call writes to the same file under the "share"
     * directory and replaces the previous screenshot.
     */
    private String mallImageFileName = "mImageWithMall.png";

    /**
     * Empty because this fragment needs nothing from its host context, unlike RecordRankFragment,
     * which requires a specific activity type.
     */
    @Override
    public void onAttachContext(Context context) {

    }

    /* 初始化控件视图 */
    private void initViews(View view) {

        // Built with the application context, so the helper does not hold a reference to the
        // hosting activity.
        httpHelper = new HttpHelper(BaseApplication.getAppContext());
        imageLoader = VolleyHelper.getInstance().getImageLoader();

        settingsButton = (ImageView) view.findViewById(R.id.iv_top_right);
        settingsButton.setOnClickListener(this);

        infoLayout = (LinearLayout) view.findViewById(R.id.layout_info);
        infoLayout.setOnClickListener(this);

        planLayout = (LinearLayout) view.findViewById(R.id.layout_plan);
        planLayout.setOnClickListener(this);

        recordLayout = (LinearLayout) view.findViewById(R.id.layout_record);
        recordLayout.setOnClickListener(this);

        statisticsLayout = (LinearLayout) view.findViewById(R.id.layout_statistics);
        statisticsLayout.setOnClickListener(this);

        scoreLayout = (LinearLayout) view.findViewById(R.id.layout_score);
        scoreLayout.setOnClickListener(this);

        achievementLayout = (LinearLayout) view.findViewById(R.id.layout_achievement);
        achievementLayout.setOnClickListener(this);

        machineLayout = (LinearLayout) view.findViewById(R.id.layout_machine);
        machineLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout) view.findViewById(R.id.layout_feedback);
        feedbackLayout.setOnClickListener(this);

        groupLayout = (LinearLayout) view.findViewById(R.id.layout_sport);
        groupLayout.setOnClickListener(this);

        medalLayout = (LinearLayout) view.findViewById(R.id.layout_medal);
        medalLayout.setOnClickListener(this);

        liveLayout = (RelativeLayout)view.findViewById(R.id.layout_live);
        liveLayout.setOnClickListener(this);

        myScoreLayout = (RelativeLayout)view.findViewById(R.id.layout_result);
        myScoreLayout.setOnClickListener(this);

        friendLayout = (RelativeLayout)view.findViewById(R.id.layout_friend);
        friendLayout.setOnClickListener(this);

        // 商城
        mallLayout = (LinearLayout) view.findViewById(R.id.layout_mall);
        mallLayout.setOnClickListener(this);

        statText1 = (TextView) view.findViewById(R.id.text_stat_left);
        statText2 = (TextView) view.findViewById(R.id.text_stat_middle);
        statText3 = (TextView) view.findViewById(R.id.text_stat_right);

        nameText = (TextView) view.findViewById(R.id.text_name);
        signatureText = (TextView) view.findViewById(R.id.image_signature);

        // 头像
        avatarImage = (CircularImageView) view.findViewById(R.id.image_avatar);
        iconView1 = (ImageView) view.findViewById(R.id.icon_stat_left);
        iconView2 = (ImageView) view.findViewById(R.id.icon_stat_right);
        iconView3 = (ImageView) view.findViewById(R.id.icon_stat_middle);

        shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);
        // Inflated without a parent and then added to shareLayout at the end of this method, so
        // the share header lives inside the area that saveShareImage captures.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_head, null);
        roundAvatar = (RoundImageView) headView.findViewById(R.id.share_round_avatar);
        roundAvatar.setBorderColor(ContextCompat.getColor(getActivity(), R.color.bg_gray));
        roundAvatar.setBorderWidth(5);
        nicknameText = (TextView) headView.findViewById(R.id.tv_share_nickname);
        shareLogo = (ImageView) headView.findViewById(R.id.image_log);
        shareLayout.addView(headView);
    }


    /**
     * Each callback is created once per fragment instance and handed this fragment, so every
     * refresh reports to the same objects.
     */
    private final BaseCallback<MiniProAndRunTimeBean> miniRunCallback = new QrCodeCallback(this);

    private final BaseCallback<PersonalHomepageBean> homepageCallback = new PersonalHomepageCallback(this);

    private void loadPersonalHomePage(String uid){
        // The homepage is requested only when both checkNetwork and isConnected return true; in
        // every other case the info dialog is shown and no request is made.
        if (httpHelper.checkNetwork()) {
            if (httpHelper.isConnected()) {
                FocusApi.personalHomePage(uid, homepageCallback);
                return;
            }
        }
        DialogHelper.showInfoDialog(getActivity());
    }


    /** 获取当前迷你跑和跑步次数 */
     final void loadMiniAndRunTimes() {
        // Uses the uid of the person FocusApi currently holds, together with an empty second
        // argument; the reply arrives in miniRunCallback.
        FocusApi.getMiniAndRunTimes(FocusApi.getPerson().getUid(),"", miniRunCallback);
     }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout parameters from XML are
        // not applied against the container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // initViews() has to come before refreshData(), since it creates httpHelper and the views
        // that loading depends on.
        initViews(view);
        // Data is fetched only when the view is created, while onResume just redraws from the
        // cached person, so returning to the tab does not trigger new requests.
        refreshData();
        return view;
    }

    private void refreshData() {
        loadMiniAndRunTimes();
        loadPersonalHomePage(FocusApi.getPerson().getUid());
    }

    @Override
    public void onDestroy() {
        // Cancels every Volley request tagged with this fragment before the fragment is torn down;
        // requests tagged with anything else keep running.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
        Logger.logError("MeFragment", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logError("MeFragment", "onPause");
        // Closes the Umeng page timing that onPageStart opens in onResume, so each visible stretch
        // of the tab counts as one page view.
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        // When isSignedIn() is true, the stored person's profile is shown. Otherwise the
        // not-logged-in placeholders are shown.
        if (BaseApplication.getInstance().isSignedIn()) {
            PersonBean personBean = FocusApi.getPerson();

            nameText.setText(personBean.getNickname());
            // The nickname goes to the on-screen name and also to the share header, so a captured
            // image carries the current name.
            nicknameText.setText(personBean.getNickname());

            // A null or empty signature falls back to the default_signature string resource.
            if (personBean.getSignature() == null || personBean.getSignature().equals("")) {
                signatureText.setText(getActivity().getResources().getString(R.string.default_signature));
            } else {
                signatureText.setText(personBean.getSignature());
            }
            // 获取存在内存中的头像
            Bitmap savedAvatar = BaseApplication.getInstance().getSavedAvatar();
            if (savedAvatar != null) {
                avatarImage.setImageBitmap(savedAvatar);
                roundAvatar.setImageBitmap(savedAvatar);
            } else {
                imageLoader.get(ApiUrls.loadImageUrl + personBean.getImage(),
                        new MeAvatarListener(MeFragment.this, personBean));
            }

        } else {
            // In the logged-out branch only the main avatar, name and signature are reset;
            // roundAvatar and nicknameText in the share header keep whatever they last showed.
            avatarImage.setImageResource(R.drawable.ic_default_avatar);
            nameText.setText(getResources().getString(R.string.no_login_text_name));
            signatureText.setText(getResources().getString(R.string.no_login_text_signature));
            signatureText.setOnClickListener(this);
        }
        MobclickAgent.onPageStart("MeFragment");

    }


    @Override
    public void onClick(View view) {
        // Each branch that falls through assigns intent for the single startActivity call at the
        // end; branches that navigate through ActivityNavigator or open a dialog return early
        // instead.
        Intent intent;
        if (view == settingsButton) {
            intent = new Intent(getActivity(), SettingsActivity.class);
        } else if (view == infoLayout) {
            // Most entries open LoginActivity instead of their target when isSignedIn() is false.
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), UseDeailInfoActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if(view == planLayout){
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), MyPlanActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == recordLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), RecordDataListActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == statisticsLayout) {
            // Statistics, groups, medals, machine state and settings open whether or not anyone is
            // signed in.
            ActivityNavigator.start(getActivity(), RecordDataStatisticsActivity.class);
            return;
        } else if (view == scoreLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), PersonalScoreActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == achievementLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), MedalsActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == machineLayout) {
            intent = new Intent(getActivity(), MachineStateActivity.class);
        } else if (view == feedbackLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), FeedBackActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == groupLayout) {
            ActivityNavigator.start(getActivity(), GroupListActivity.class);
            return;
        } else if (view == medalLayout) {

            Bundle bundle = new Bundle();
            // The medal screen receives the current uid under the key "BUNDLE1".
            bundle.putString("BUNDLE1", FocusApi.getPerson().getUid());
            ActivityNavigator.startWithBundle(getActivity(), MedalActivity.class, bundle);
            return;
        } else if (view == mallLayout) {
            // A tap on the mall entry opens a two-button dialog anchored at mallLayout instead of
            // a screen, and MeShareListener handles the chosen button.
            new TwoButtonDialog(getActivity(), mallLayout).setOnTwoButtonListener(new MeShareListener(this));
            return;
        } else if (view == liveLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), LiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", FocusApi.getPerson().getUid());
                // The live screen gets the user's own uid plus the flag "myself" set to "1".
                bundle.putString("myself", "1");
                intent.putExtras(bundle);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }

        } else if (view == myScoreLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), MyScoreActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else if (view == friendLayout) {
            if (BaseApplication.getInstance().isSignedIn()) {
                intent = new Intent(getActivity(), FriendActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
        } else {
            // Any view without a matching branch is ignored, so nothing is started.
            return;
        }
        startActivity(intent);

    }

    /**
     * Share-result listener bound to this fragment, kept in a field so the same instance can be
     * handed to share calls.
     */
    PlatformActionListener shareListener = new ShareActionListener(this);

    /**
     * Renders shareLayout at its measured size into a bitmap. If the layout has not been measured
     * yet, a width or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     * RGB_565 uses 2 bytes per pixel and has no alpha, so transparent regions come out opaque; for
     * example, a 720×400 view takes 720·400·2 = 576,000 bytes.
     */
    final void saveShareImage() {

        // 分享截取的区域
        Bitmap mImageWithMall = Bitmap.createBitmap(shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight(),
                Bitmap.Config.RGB_565);
        if (mImageWithMall != null) {
            Canvas canvas = new Canvas(mImageWithMall);
            shareLayout.draw(canvas);
            String dirpath = PathUtil.getDirPath("share");
            // sharePath is assigned before the write, so it names the target file even if
            // saveBitmap then fails.
            sharePath = dirpath + "/" + mallImageFileName;
            BitmapUtil.saveBitmap(dirpath, mallImageFileName, mImageWithMall);
        }
    }

}
