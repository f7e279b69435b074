/*
 * Load-more footer that is itself a centered TextView at least 60 dp tall. Each callback only
 * replaces the status text, and onPulling switches to the release prompt when ready is true and
 * back when it is false.
 */
package com.garberen.widght.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Pull-up footer for the app's lists: one line of status text.
 */
public class GarberenRefreshFooter extends TextView implements RefreshFooter {

    public GarberenRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean ready) {
        setText(ready ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoading() {
        setText("正在加载...");
    }

    @Override
    public void onFinished() {
        setText("加载完成");
    }
}
