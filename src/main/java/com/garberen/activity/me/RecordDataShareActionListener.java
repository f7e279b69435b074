/*
 * Reacts to the outcome of a ShareSDK share started from RecordDataSharePagerActivity. It posts
 * one task to the activity's UI thread for complete, one for error and one for cancel.
 */
package com.garberen.activity.me;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class RecordDataShareActionListener implements PlatformActionListener {
    final RecordDataSharePagerActivity activity;

    RecordDataShareActionListener(RecordDataSharePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // runOnUiThread lets each task touch views whichever thread reports the result. The
        // platform, action code and result map are not passed to the tasks.
        activity.runOnUiThread(new ShareRecordScoreTask(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.runOnUiThread(new ShareSuccessToastTask(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.runOnUiThread(new ShareRecordToastTask(this));
    }
}
