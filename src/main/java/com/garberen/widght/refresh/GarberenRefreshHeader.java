/*
 * Pull-to-refresh header that is itself a centered TextView at least 60 dp tall. onPulling,
 * onRefreshing and onFinished only set the status line, so its text follows whatever order the
 * refresh layout calls them in.
 */
package com.garberen.widght.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-down header for the app's lists: one line of status text.
 */
public class GarberenRefreshHeader extends TextView implements RefreshHeader {

    public GarberenRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean ready) {
        setText(ready ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        setText("正在刷新...");
    }

    @Override
    public void onFinished() {
        setText("刷新完成");
    }
}
