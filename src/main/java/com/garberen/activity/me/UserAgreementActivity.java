package com.garberen.activity.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garberen.base.BaseActivity;
import com.garberen.util.StatusBarUtil;

/**
 * Shows the agreement page bundled in the app's assets, with a back control that closes the
 * screen.
 */
public class UserAgreementActivity extends BaseActivity {
    LinearLayout backLayout;
    private WebView clauseWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427484);
        StatusBarUtil.setDefaultStatusBarColor(this);
        this.backLayout = (LinearLayout) findViewById(2131296329);
        this.backLayout.setOnClickListener(new BackClickListener());
        this.clauseWebView = (WebView) findViewById(2131297975);
        this.clauseWebView.loadUrl("file:///android_asset/clause.html");
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Finishes only when the click came from backLayout.
            if (v == UserAgreementActivity.this.backLayout) {
                UserAgreementActivity.this.finish();
            }
        }
    }
}
