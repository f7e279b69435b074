package com.garberen.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final BaseWebViewActivity activity;

    ProgressWebChromeClient(BaseWebViewActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar becomes GONE. Any bar that is not visible is shown again below when a
        // later load reports progress.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (View.VISIBLE != activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
