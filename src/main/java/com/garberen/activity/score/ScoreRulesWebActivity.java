/*
 * Web screen for the point rules; it loads the address passed in the BUNDLE1 extra and shows a
 * fixed title.
 */
package com.garberen.activity.score;

import com.garberen.base.BaseWebViewActivity;

public class ScoreRulesWebActivity extends BaseWebViewActivity {

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("BUNDLE1");
    }

    @Override
    protected String getWebTitle() {
        return "积分规则";
    }
}
