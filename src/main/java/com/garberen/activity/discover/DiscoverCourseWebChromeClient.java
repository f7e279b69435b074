/*
 * Drives the course detail screen's progress bar from WebView load progress: hidden at 100,
 * otherwise shown and set to the current value.
 */
package com.garberen.activity.discover;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DiscoverCourseWebChromeClient extends WebChromeClient {
    final DiscoverCourseDetailActivity activity;

    DiscoverCourseWebChromeClient(DiscoverCourseDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Checks visibility first so a bar already showing is not set visible again on every
            // progress step.
            if (View.VISIBLE != activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
