/*
 * Click listener that finishes the treadmill choice activity it was built with, whatever view was
 * clicked.
 */
package com.garberen.activity.main;

import android.view.View;

/**
 * 关闭当前界面事件监听
 */
class FinishClickListener implements View.OnClickListener {
    final TreadMillChooseActivity activity;

    FinishClickListener(TreadMillChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
