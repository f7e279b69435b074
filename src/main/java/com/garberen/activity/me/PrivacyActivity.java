/*
 * Shows the privacy policy in a WebView from an HTML file bundled in the app's assets, with a back
 * button that closes the screen.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.StatusBarUtil;

//隐私政策页面
public class PrivacyActivity extends BaseActivity {
    LinearLayout backButton;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        StatusBarUtil.setDefaultStatusBarColor(this);
        backButton = (LinearLayout) findViewById(R.id.back_layout);
        backButton.setOnClickListener(new BackClickListener());
        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/privacy_zh.html");
    }

    //后退监听器
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes only when the clicked view is the back button, the one view this listener
            // is attached to.
            if (v == backButton) {
                finish();
            }
        }

    }
}
