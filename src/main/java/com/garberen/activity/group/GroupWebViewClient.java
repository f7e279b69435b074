/*
 * Routes in-page navigation through GroupWebActivity.handleRedirect, so redirect links open native
 * screens instead of loading in the WebView.
 */
package com.garberen.activity.group;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garberen.util.Logger;

class GroupWebViewClient extends WebViewClient {

    final GroupWebActivity activity;

    GroupWebViewClient(GroupWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logError("GroupWebActivity", "shouldOverrideUrlLoading: url=" + url);
        // A redirect link returns true, which stops the WebView from loading it. Other links fall
        // back to the default WebView behaviour.
        boolean isRedirect = activity.handleRedirect(url);
        return isRedirect || super.shouldOverrideUrlLoading(view, url);
    }

}
