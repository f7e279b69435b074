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
        // Any URL containing "redirecttype" is handled in the app and never loaded by the WebView.
        if (url.contains("redirecttype")) {
            // The URL needs a '?' and each parameter a '=' with a value; otherwise indexing
            // throws.
            String[] params = url.split("\\?")[1].split("&");
            String firstValue = "";
            String secondValue = "";
            String thirdValue = "";
            // Only the values of up to three query parameters are taken, by position
            if (params.length == 1) {
                firstValue = params[0].split("=")[1];
            } else if (params.length == 2) {
                firstValue = params[0].split("=")[1];
                secondValue = params[1].split("=")[1];
            } else if (params.length == 3) {
                firstValue = params[0].split("=")[1];
                secondValue = params[1].split("=")[1];
                thirdValue = params[2].split("=")[1];
            }
            // Values go by position and keys are ignored; with four or more parameters all three
            // stay empty.
            this.activity.handleRoute(firstValue, secondValue, thirdValue);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
