/*
 * Shows one sport record in four tabs (path, detail, pace, chart) hosted in the R.id.fl container,
 * with an indicator bar that jumps under the chosen tab. The record and an exit mode arrive as
 * intent extras. onCreate builds the views, opens tab 0 and, when asked, requests a run score
 * whose dialog RunScoreCallback shows. The back button and the back key both leave through
 * exitToMode, and the share button opens RecordDataSharePagerActivity with the same record.
 * Share-platform callbacks post codes 1 to 3 through UIHandler, so handleMessage can toast the
 * outcome and close the share popup.
 */
package com.garberen.activity.me;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.toolbox.ImageLoader;
import com.mob.tools.utils.UIHandler;
import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.dialog2.SharePopup;
import com.garberen.fragments.me.RecordSportChartFragment;
import com.garberen.fragments.me.RecordSportDetailFragment;
import com.garberen.fragments.me.RecordSportPaceFragment;
import com.garberen.fragments.me.RecordSportPathFragment;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.DensityUtil;
import com.garberen.util.HttpHelper;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.VolleyHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;

public class RecordDataActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener, Handler.Callback {
    private RecordSportPathFragment pathFragment;
    private RecordSportDetailFragment detailFragment;
    private RecordSportPaceFragment paceFragment;
    private RecordSportChartFragment chartFragment;
    private FragmentManager fragmentManager;
    private SharePopup sharePopup;
    String shareTitle, shareContent, shareUrl, shareImageUrl, shareSubtitle;
    private ImageLoader imageLoader;
    private int model;
    private HttpHelper activityHelper;
    private SettingsPrefs appCacheManager;
    private String languageSetting;
    private Locale locale;
    private String languageCode;
    private LinearLayout shareLayout;
    private LinearLayout backLayout;
    private RelativeLayout bottomBar;
    private TextView leftTitle, rightTitle;
    private TextView pathTab, detailTab, paceTab, chartTab;
    private View indicatorView;

    /**
     * Replaced in onCreate by the "data" extra, which is null when that extra is missing;
     * package-private because RunScoreCallback reads it for the score dialog.
     */
    HistoryItemEntity historyItem = new HistoryItemEntity();

    private SharedPreferences languagePrefs = null;
    // 当前选择的页面的下标
    int currentTab = -1;

    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Hides every fragment created so far in the given transaction; fragments still null have
     * never been added and need no hiding.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (null != pathFragment) {
            ft.hide(pathFragment);
        }
        if (null != detailFragment) {
            ft.hide(detailFragment);
        }
        if (null != paceFragment) {
            ft.hide(paceFragment);
        }
        if (null != chartFragment) {
            ft.hide(chartFragment);
        }
    }

    /**
     * Mode 6 launches MainActivity; any other mode, including the default 0 when no "model" extra
     * was given, just finishes this activity.
     */
    private void exitToMode(int mode) {
        if (mode == 6) {
            ActivityNavigator.launchActivity(getActivity2(), MainActivity.class);
        } else {
            this.finish();
        }
    }

    private void initViews() {
        shareTitle = getResources().getString(R.string.share_text_km);
        shareImageUrl = getResources().getString(R.string.share_text_speed);
        shareContent = getResources().getString(R.string.share_text_pace);
        shareSubtitle = getResources().getString(R.string.share_text_calorie);
        shareUrl = getResources().getString(R.string.share_tex_runtime);
        // The popup is created once here and dismissed in handleMessage and onResume.
        sharePopup = new SharePopup(this);
        rightTitle = (TextView) findViewById(R.id.tv_right_sure);
        leftTitle = (TextView) findViewById(R.id.tv_left);
        bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        pathTab = (TextView) findViewById(R.id.record_path);
        detailTab = (TextView) findViewById(R.id.record_detail);
        paceTab = (TextView) findViewById(R.id.record_pace);
        chartTab = (TextView) findViewById(R.id.record_chart);
        pathTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        paceTab.setOnClickListener(this);
        chartTab.setOnClickListener(this);
        indicatorView = findViewById(R.id.indicator);
        // Start and end X are equal, so the indicator does not slide: it jumps to the tab's offset
        // (here tab 0, offset 0) and fillAfter keeps it there. The same pattern repeats per tab in
        // onClick.
        Animation animation = new TranslateAnimation(0 * DensityUtil.getScreenWidth() / 4,
                0 * DensityUtil.getScreenWidth() / 4, 0, 0);
        // 表示动画结束后是否要停留在该状态
        animation.setFillAfter(true);
        // 设置动画的执行时间
        animation.setDuration(500);
        // 进行动画
        indicatorView.startAnimation(animation);
    }

    /**
     * Switches the visible tab in one transaction: all existing fragments are hidden, then the
     * chosen one is shown or, on first use, created and added to R.id.fl. Fragments are kept once
     * made, so returning to a tab reuses the same instance.
     */
    public void showTab(int tab) {
        // Reselecting the current tab does nothing; because currentTab starts at -1, the first
        // showTab(0) from onCreate always runs.
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (tab) {
            case 0:
                // The bottom bar stays visible for the path and detail tabs and is hidden for pace
                // and chart.
                bottomBar.setVisibility(View.VISIBLE);
                if (null != pathFragment) {
                    ft.show(pathFragment);
                } else {
                    pathFragment = new RecordSportPathFragment();
                    ft.add(R.id.fl, pathFragment);
                }
                break;

            case 1:
                bottomBar.setVisibility(View.VISIBLE);
                if (null != detailFragment) {
                    ft.show(detailFragment);
                } else {
                    detailFragment = new RecordSportDetailFragment();
                    ft.add(R.id.fl, detailFragment);
                }
                break;

            case 2:
                bottomBar.setVisibility(View.GONE);
                if (null != paceFragment) {
                    ft.show(paceFragment);
                } else {
                    paceFragment = new RecordSportPaceFragment();
                    ft.add(R.id.fl, paceFragment);
                }
                break;

            case 3:
                bottomBar.setVisibility(View.GONE);
                if (null != chartFragment) {
                    ft.show(chartFragment);
                } else {
                    chartFragment = new RecordSportChartFragment();
                    ft.add(R.id.fl, chartFragment);
                }
                break;
        }

        // A tab value outside 0 to 3 still commits, leaving every fragment hidden.
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_record_data);
        activityHelper = new HttpHelper(this);
        appCacheManager = new SettingsPrefs(BaseApplication.getInstance());
        imageLoader = VolleyHelper.getInstance().getImageLoader();
        languagePrefs = this.getSharedPreferences("language_setting",
                MODE_PRIVATE);
        languageSetting = languagePrefs.getString("language", "default");
        locale = Locale.getDefault();
        languageCode = locale.getLanguage();

        // getSerializableExtra returns null when no "data" extra was passed, which is why later
        // steps check historyItem for null.
        historyItem = (HistoryItemEntity) this.getIntent().getSerializableExtra(
                "data");
        // Exit mode for exitToMode; 0 when the extra is absent.
        model = this.getIntent().getIntExtra("model", 0);
        fragmentManager = getSupportFragmentManager();
        // initViews must run before showTab, because showTab uses bottomBar, which is found there.
        initViews();
        showTab(0);
        // 运动评分
        String isFromRunActivity = getIntent().getStringExtra("SHOW_RUN_SCORE_DIALOG");
        // The score request is sent only when the SHOW_RUN_SCORE_DIALOG extra is non-empty and a
        // record arrived; its result goes to runScoreCallback.
        if (StringUtils.isNotEmpty(isFromRunActivity)) {
            if (historyItem != null) {
                FocusApi.runScore(historyItem.getRid(), runScoreCallback);
            }
        }

    }

    /**
     * Field initialisers run during construction, so this callback already exists when onCreate
     * uses it.
     */
    private final BaseCallback<RunScoreBean> runScoreCallback = new RunScoreCallback(this);

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            // The toast appears only when recordDetailSource is 0 and firstPage is not. The activity exits
            // in either case.
            if (ApiUrls.recordDetailSource == 0 && ApiUrls.firstPage != 0) {
                Toast.makeText(this,
                        getResources().getString(R.string.no_sportdata),
                        Toast.LENGTH_SHORT).show();
            }
            exitToMode(model);
        } else if (v == shareLayout) {
            // The share pager opens only when shownRecordId is non-zero. Otherwise only a toast is
            // shown.
            if (ApiUrls.shownRecordId != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", historyItem);
                // Passes the same record under key BUNDLE1 to the share pager.
                ActivityNavigator.launchActivity(getActivity2(), RecordDataSharePagerActivity.class, bundle);
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.no_data),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            if (v == pathTab) {
                Animation animation = new TranslateAnimation(0 * DensityUtil.getScreenWidth() / 4,
                        0 * DensityUtil.getScreenWidth() / 4, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                indicatorView.startAnimation(animation);
                showTab(0);
            } else if (v == detailTab) {
                // The offset is the tab index times a quarter of the screen width. On a 1080 px
                // wide screen, the detail tab puts the indicator at 270 px, pace at 540 and chart
                // at 810.
                Animation animation = new TranslateAnimation(1 * DensityUtil.getScreenWidth() / 4,
                        1 * DensityUtil.getScreenWidth() / 4, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                indicatorView.startAnimation(animation);
                showTab(1);
            } else if (v == paceTab) {
                Animation animation = new TranslateAnimation(2 * DensityUtil.getScreenWidth() / 4,
                        2 * DensityUtil.getScreenWidth() / 4, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                indicatorView.startAnimation(animation);
                showTab(2);
            } else if (v == chartTab) {
                Animation animation = new TranslateAnimation(3 * DensityUtil.getScreenWidth() / 4,
                        3 * DensityUtil.getScreenWidth() / 4, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                indicatorView.startAnimation(animation);
                showTab(3);
            }
        }
    }


    /**
     * Each share outcome becomes a message code (1 complete, 2 cancel, 3 error) sent through
     * UIHandler, which delivers it to handleMessage on this activity as the Handler.Callback.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();

        Message msg = new Message();
        msg.what = 3;
        msg.obj = throwable.getMessage();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Known codes show a toast using the application context; any other code shows nothing but
        // still closes the popup below.
        switch (msg.what) {
            case 1: {
                // 成功
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.Share_success),
                        Toast.LENGTH_LONG).show();
            }
            break;
            case 2: {
                // 取消
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.Sharing_cancelled),
                        Toast.LENGTH_LONG).show();
            }
            break;
            case 3: {
                // 失败
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.Share_failure),
                        Toast.LENGTH_LONG).show();
            }
            break;
        }
        // The popup is closed after every share outcome, success or not.
        if (null != sharePopup) {
            sharePopup.dismiss();
        }
        // Returning false reports the message as not handled by this callback.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the share popup whenever the activity resumes, so it is not left open after
        // leaving and coming back.
        if (null != sharePopup) {
            sharePopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves through exitToMode like the back button, and the key event still
        // goes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 如果点击的是返回键
        {
            exitToMode(model);
        }
        return super.onKeyDown(keyCode, event);
    }

}
