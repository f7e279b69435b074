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
        // At 100 the bar becomes GONE. Only an INVISIBLE bar is shown again below, so a GONE bar
        // stays hidden.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (View.INVISIBLE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
