package com.garberen.base;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.R;

/**
 * 网页基类: a title bar with back and title, a progress bar and a WebView showing the page URL.
 * <p>
 * Screens name the URL hook getPageUrl, getWebUrl or getUrl, and the title hook
 * getPageTitle or getWebTitle; the first one that returns non-null is used.
 */
public abstract class BaseWebViewActivity extends BaseActivityTwo {

    // Read by ProgressWebChromeClient.
    protected ProgressBar progressBar;
    protected WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initView(View root) {
        findViewById(R.id.base_back_layout).setOnClickListener(new WebCloseClickListener(this));
        TextView titleText = (TextView) findViewById(R.id.base_title_text);
        String title = getPageTitle();
        if (title == null) {
            title = getWebTitle();
        }
        titleText.setText(title);
        progressBar = (ProgressBar) findViewById(R.id.base_web_progress);
        webView = (WebView) findViewById(R.id.base_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Loads the page; a screen that sets its own WebViewClient does so after calling this.
     */
    @Override
    public void attach(Context context) {
        String url = getPageUrl();
        if (url == null) {
            url = getWebUrl();
        }
        if (url == null) {
            url = getUrl();
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    protected String getPageUrl() {
        return null;
    }

    protected String getWebUrl() {
        return null;
    }

    protected String getUrl() {
        return null;
    }

    protected String getPageTitle() {
        return null;
    }

    protected String getWebTitle() {
        return null;
    }
}
