/*
 * Help screen for the bracelet: it sets the default status bar colour, shows the help layout, and
 * gives the back view a listener that holds this activity.
 */
package com.garberen.activity.bracelet;

import android.os.Bundle;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.StatusBarUtil;

/**
 * 手环帮助
 */
public class BraceletHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_bracelet_help);
        findViewById(R.id.back).setOnClickListener(new BraceletHelpFinishListener(this));
    }
}
