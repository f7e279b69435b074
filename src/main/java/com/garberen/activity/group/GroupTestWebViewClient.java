/*
 * Intercepts navigation in the group test web screen. URLs containing "redirecttype" are not
 * loaded; instead, up to three query values are taken by position and passed to the activity's
 * handleRoute. All other URLs get the default WebViewClient handling.
 */
package com.garberen.activity.group;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GroupTestWebViewClient extends WebViewClient {
    final GroupTestWebActivity activity;

    GroupTestWebViewClient(GroupTestWebActivity groupTestWebActivity) {
        this.activity = groupTestWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("GroupTestWebActivity", "shouldOverrideUrlLoading: url=" + url);
        // The match runs on the whole URL, so the text in the path or in a value also triggers
        // routing.
        if (url.contains("redirecttype")) {
            // A URL without a '?', or a parameter without a '=' and value, gives empty values.
            String[] parts = url.split("\\?");
            String[] params = (parts.length > 1 ? parts[1] : "").split("&");
            String firstValue = "";
            String secondValue = "";
            String thirdValue = "";
            // Only the values of up to three query parameters are taken, by position
            if (params.length == 1) {
                firstValue = paramValue(params[0]);
            } else if (params.length == 2) {
                firstValue = paramValue(params[0]);
                secondValue = paramValue(params[1]);
            } else if (params.length == 3) {
                firstValue = paramValue(params[0]);
                secondValue = paramValue(params[1]);
                thirdValue = paramValue(params[2]);
            }
            this.activity.handleRoute(firstValue, secondValue, thirdValue);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    private static String paramValue(String param) {
        // Only the text between the first and second '=' is kept, so "t=a=b" gives "a".
        String[] keyValue = param.split("=");
        return keyValue.length > 1 ? keyValue[1] : "";
    }
}
