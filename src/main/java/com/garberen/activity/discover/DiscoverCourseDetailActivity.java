/*
 * Shows a web page inside a WebView, choosing its address from the launching intent's "id", "what"
 * and "content" extras. onCreate sets up the title, back button, WebView settings and a
 * DiscoverCourseWebChromeClient that drives the progress bar, then calls loadWeb to build the URL
 * and load it. The hardware back key walks the WebView's history before leaving, while the
 * on-screen back view closes the screen at once. onResume and onPause report page start and end to
 * the analytics agent under TAG.
 */
package com.garberen.activity.discover;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.ApiUrls;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 课程详情
 */
public class DiscoverCourseDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = DiscoverCourseDetailActivity.class.getSimpleName();

    private LinearLayout backView;
    private TextView titleText;
    private WebView webView;

    /**
     * Package-private so DiscoverCourseWebChromeClient can show, hide and update it; it is
     * assigned before the chrome client is attached.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_discover_course_detail);

        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.course_web);
        webView.setWebChromeClient(new DiscoverCourseWebChromeClient(this));
        titleText = findViewById(R.id.discover_course_tt);
        titleText.setText(getIntent().getStringExtra("title"));
        backView = findViewById(R.id.discover_course_back);
        backView.setOnClickListener(this);

        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState( WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Missing "id" or "what" extras default to 0, so an intent without "what" takes the banner
        // branch.
        loadWeb(getIntent().getIntExtra("id",0),
                getIntent().getIntExtra("what",0),
                getIntent().getStringExtra("content"));
    }

    /**
     * Builds the URL from "what": 0 uses content when it is a network URL and otherwise the banner
     * page for id, 1 the course page, 2 the pace page; for any other value url stays null and is
     * passed unchanged to loadUrl.
     */
    private void loadWeb(int id,int what,String content){
        String url = null;

        Log.i("wyj", "DiscoverCourseDetailActivity,id:"+id);

        switch (what){
            case 0:     //Banner主页
                // Example: content "" fails isNotEmpty, so with id 7 the URL becomes bannerShowUrl
                // + "7"; a non-network string such as plain text takes the same path.
                if (!StringUtils.isNotEmpty(content) || !URLUtil.isNetworkUrl(content))
                    url = ApiUrls.bannerShowUrl+id;
                else
                    url = content;     // content 即链接
                break;
            case 1:     //教程
                url = ApiUrls.courseShowUrl+id;
                break;
            case 2:     //配速
                url = ApiUrls.pidPageUrl+id;
                break;
        }

        // A plain WebViewClient makes links open inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Log.e(TAG,"setWeb: url="+url);
    }

    @Override
    public void onClick(View v) {
        if (v == backView){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; only when none remains does the
        // key fall through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
