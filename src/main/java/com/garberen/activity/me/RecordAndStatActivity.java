/*
 * Hosts a sport record page and a sport statistics page as two tabs that share one container, with
 * two tab labels to switch between them and a back button that finishes the screen. onCreate first
 * looks for fragments the fragment manager already holds under their class-name tags, then wires
 * the buttons and opens tab 0. Each tab switch goes through showTab, which in one transaction
 * hides every existing fragment and then adds or shows the chosen one. onPause and onResume report
 * the screen's lifecycle to MobclickAgent.
 */
package com.garberen.activity.me;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.fragments.me.SportRecordFragment;
import com.garberen.fragments.me.SportStatFragment;
import com.garberen.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class RecordAndStatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backBtn; //返回按钮
    private TextView runRecordBtn; //跑步记录标签
    private TextView recordDataBtn; //数据统计标签

    private FragmentManager fragmentManager; //管理类

    private SportRecordFragment recordFragment; //跑步记录
    private SportStatFragment statFragment; //数据记录

    /**
     * -1 means no tab is shown yet, so the first showTab(0) from onCreate always passes the index
     * check and commits.
     */
    int currentIndex = -1;//当前的tab 序列

    /**
     * 初始化控件
     */
    private void initViews() {
        backBtn = (LinearLayout) findViewById(R.id.record_stat_back_btn);
        backBtn.setOnClickListener(this);
        runRecordBtn = (TextView) findViewById(R.id.sport_stat_run_record);
        runRecordBtn.setOnClickListener(this);
        recordDataBtn = (TextView) findViewById(R.id.record_stat_data);
        recordDataBtn.setOnClickListener(this);
    }

    /**
     * Both fragments are hidden first so that only the one shown later in the same transaction
     * stays visible; a null field means that fragment was neither created nor restored yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (recordFragment != null) {
            transaction.hide(recordFragment);
        }
        if (statFragment != null) {
            transaction.hide(statFragment);
        }
    }

    /**
     * 显示需要的tab
     * @param index tab 序列
     */
    public void showTab(int index) {
        // Clicking the tab that is already active does nothing, and no transaction is committed.
        if (currentIndex != index) {
            currentIndex = index;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            switch (index) {
                case 0:
                    // Each fragment is created only on its first selection and added under its
                    // class name as tag, the same tag onCreate searches for after the activity is
                    // recreated; later selections only show the existing instance, so its state is
                    // kept.
                    if (recordFragment == null) {
                        recordFragment = new SportRecordFragment();
                        transaction.add(R.id.framelayout, recordFragment, SportRecordFragment.class.getName());
                    } else {
                        transaction.show(recordFragment);
                    }
                    break;
                case 1:
                    if (statFragment == null) {
                        statFragment = new SportStatFragment();
                        transaction.add(R.id.framelayout, statFragment, SportStatFragment.class.getName());
                    } else {
                        transaction.show(statFragment);
                    }
                    break;
                // Any index other than 0 or 1 still updates currentIndex and commits a transaction
                // that only hides both fragments.
                default:
                    break;
            }
            transaction.commit();
        }
    }

    /**
     * 按钮监听
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        // The label colors are swapped so the chosen tab is white and the other uses the
        // not-chosen color, then the matching fragment is shown.
        if (view == runRecordBtn) {
            runRecordBtn.setTextColor(getResources().getColor(R.color.white));
            recordDataBtn.setTextColor(getResources().getColor(R.color.record_stat_color_not_choise));
            showTab(0);
        } else if (view == recordDataBtn) {
            runRecordBtn.setTextColor(getResources().getColor(R.color.record_stat_color_not_choise));
            recordDataBtn.setTextColor(getResources().getColor(R.color.white));
            showTab(1);
        } else if (view == backBtn){
            finish();
        }
    }

    /**
     * 生命周期,重写父类方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setDefaultStatusBarColor(this);

        setContentView(R.layout.activity_record_and_stat);
        fragmentManager = getFragmentManager();
        // After the activity is recreated, the manager may already hold these fragments; taking
        // them by tag reuses them instead of adding a second copy, and on a fresh start both
        // lookups return null.
        recordFragment = (SportRecordFragment) fragmentManager.findFragmentByTag(SportRecordFragment.class.getName());
        statFragment = (SportStatFragment) fragmentManager.findFragmentByTag(SportStatFragment.class.getName());
        initViews();

        showTab(0);
    }

    /**
     * MobclickAgent.onPause is paired with onResume below so each visit to this screen is reported
     * as a session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
