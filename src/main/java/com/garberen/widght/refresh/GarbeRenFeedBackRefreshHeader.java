/*
 * Refresh header that is itself a centered TextView at least 48 dp tall. The pull, refresh and
 * finish callbacks only swap its status text, and onPulling shows the release prompt once ready is
 * true.
 */
package com.garberen.widght.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-down header for the feedback chat: pulling down loads earlier messages.
 */
public class GarbeRenFeedBackRefreshHeader extends TextView implements RefreshHeader {

    public GarbeRenFeedBackRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        setText("下拉查看更多消息");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean ready) {
        setText(ready ? "释放加载更多消息" : "下拉查看更多消息");
    }

    @Override
    public void onRefreshing() {
        setText("正在加载...");
    }

    @Override
    public void onFinished() {
        setText("加载完成");
    }
}
