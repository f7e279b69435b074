package com.garberen.activity.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garberen.fragments.discover.MainDiscoverFragment;
import com.garberen.fragments.group.GroupListFragment;
import com.garberen.fragments.measure.MeasureFragment;
import com.garberen.fragments.me.MeFragment;
import com.garberen.fragments.train.MainSportFragment;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.NoticeAndConfigBean;
import com.garberen.dialog.MessageDialog;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.DensityUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.GuideView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页面: the train, discover, running group, measure and me tabs; on opening it asks for the
 * notice and the remote config, and shows the first-use guides once.
 */
public class MainActivity extends BaseActivity {

    public static String TAG = "__MainActivity";

    /** 当前公告 */
    NoticeAndConfigBean.ResultBeanX.NoticeBean.ResultBean notice;
    /** 公告对话框, closed by handler on message 3 */
    MessageDialog updateDialog;
    Handler handler = new NoticeDismissHandler(this);

    /** 新手引导: guide first, then guideRight, guideMiddle and guideBottom */
    GuideView guide;
    GuideView guideRight;
    GuideView guideMiddle;
    GuideView guideBottom;

    private TabLayout tabLayout;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> titles = new ArrayList<>();
    private int current = -1;

    /**
     * 各个标签页, one line each, in the order they show.
     */
    private void addTabs() {
        addTab(R.string.sport_tab_train, new MainSportFragment());
        addTab(R.string.sport_tab_discover, new MainDiscoverFragment());
        addTab(R.string.sport_tab_running_group, new GroupListFragment());
        addTab(R.string.sport_tab_measure, new MeasureFragment());
        addTab(R.string.sport_tab_me, new MeFragment());
    }

    private void addTab(int title, Fragment fragment) {
        Fragment restored = getFragmentManager().findFragmentByTag(String.valueOf(title));
        if (restored != null) {
            getFragmentManager().beginTransaction().hide(restored).commitAllowingStateLoss();
            fragment = restored;
        }
        titles.add(title);
        fragments.add(fragment);
        tabLayout.addTab(tabLayout.newTab().setText(title), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.getInstance().setSignedIn(true);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        addTabs();
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
            showTab(0);
        }

        startChecks();
        if (!AppPrefs.isUserGuide(this)) {
            tabLayout.post(new GuideShowTask(this));
        }
    }

    /**
     * What the main screen asks for on opening, one line each: the notice and remote config, the
     * bound bracelet's firmware, and on the first run the choice of treadmill.
     */
    private void startChecks() {
        FocusApi.getNotice(this, null, new NoticeConfigCallback(this));
        FocusApi.groupGetWebActivity(new GroupWebCallback(this));
        if (StringUtils.isNotEmpty(AppPrefs.getBraceletId(this))) checkBraceletFirmware();
        if (AppPrefs.getConfigTreadmill(this) == 0) ActivityNavigator.startActivity(this, TreadMillChooseActivity.class);
    }

    /**
     * 手环固件检查: versions as the bracelet reported them {identify, identifyHigh, blue, firmware}.
     */
    private void checkBraceletFirmware() {
        String[] versions = AppPrefs.getBraceletVersions(this);
        FocusApi.updateBracelet(versions[0], versions[3], versions[1], versions[2], Locale.getDefault().getLanguage(),
                new BraceletUpdateCallback(this));
    }

    /**
     * Shows the fragment of that tab in the content frame and hides the one shown before; each
     * fragment is added the first time its tab is chosen.
     */
    void showTab(int position) {
        if (position == current || position < 0 || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment, String.valueOf(titles.get(position)));
        }
        transaction.commitAllowingStateLoss();
        current = position;
    }

    /**
     * Builds the four guides over the tab bar and shows the first; each tap moves on to the next,
     * and the last records them as seen.
     */
    void showGuides() {
        guideBottom = buildGuide(R.string.sport_tab_measure, R.drawable.guide_bracelet, new GuideClickFlagCallback(this));
        guideMiddle = buildGuide(R.string.sport_tab_running_group, R.drawable.guide_rank, new ZGuideClickCallback(this));
        guideRight = buildGuide(R.string.sport_tab_me, R.drawable.guide_message, new YGuideClickCallback(this));
        guide = buildGuide(R.string.sport_tab_train, R.drawable.guide_run_type, new XGuideClickCallback(this));
        guide.show();
    }

    private GuideView buildGuide(int tabTitle, int image, GuideView.OnClickCallback callback) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(image);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return GuideView.Builder.newInstance(this)
                .setTargetView(tabView(tabTitle))
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setOffset(0, DensityUtil.dip2px(this, 10))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(true)
                .setOnclickListener(callback)
                .build();
    }

    /**
     * The view of the tab with that title, or the whole tab bar when that tab is not there.
     */
    private View tabView(int title) {
        int index = titles.indexOf(title);
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        if (index >= 0 && strip != null && index < strip.getChildCount()) {
            return strip.getChildAt(index);
        }
        return tabLayout;
    }
}
