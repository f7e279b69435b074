/*
 * Shows the group disclaimer, a bundled HTML page from the app assets, in the base web-view screen
 * under a fixed title.
 */
package com.garberen.activity.group;

import com.garberen.base.BaseWebViewActivity;

public class GroupDisclaimActivity extends BaseWebViewActivity {
    @Override
    protected String getPageUrl() {
        return "file:///android_asset/group_disclaimer.html";
    }

    @Override
    protected String getPageTitle() {
        return "免责声明";
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
