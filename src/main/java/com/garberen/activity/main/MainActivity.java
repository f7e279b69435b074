package com.garberen.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;

import com.garberen.R;
import com.garberen.base.BaseActivity;

/**
 * 主页面: the train, discover, running group, measure and me tabs.
 */
public class MainActivity extends BaseActivity {

    public static String TAG = "__MainActivity";

    public Handler handler = new Handler();

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        int[] titles = {R.string.sport_tab_train, R.string.sport_tab_discover, R.string.sport_tab_running_group,
                R.string.sport_tab_measure, R.string.sport_tab_me};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }
}
