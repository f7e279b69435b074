package com.garberen.activity.group;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows page load progress in the activity's progress bar.
 */
class GroupWebChromeClient extends WebChromeClient {

    final GroupWebActivity activity;

    GroupWebChromeClient(GroupWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is set to GONE. Below 100 it is re-shown whenever it is not visible,
        // so later pages show their progress again.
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
