/*
 * Shows the bundled clause.html page from the app assets in a WebView, with a back row that closes
 * the screen.
 */
package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.StatusBarUtil;

public class UserAgreementActivity extends BaseActivity {
    LinearLayout backLayout;
    private WebView clauseWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        StatusBarUtil.setDefaultStatusBarColor(this);
        this.backLayout = (LinearLayout) findViewById(R.id.back_layout);
        // The listener checks view identity, so only backLayout finishes the activity.
        this.backLayout.setOnClickListener(new BackClickListener());
        this.clauseWebView = (WebView) findViewById(R.id.web_view);
        this.clauseWebView.loadUrl("file:///android_asset/clause.html");
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (v == UserAgreementActivity.this.backLayout) {
                UserAgreementActivity.this.finish();
            }
        }
    }
}
